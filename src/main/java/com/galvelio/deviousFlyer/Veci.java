/*
 * Three-component int vector. Arithmetic returns new vectors, while the one-argument setters
 * change this one in place.
 */
package com.galvelio.deviousFlyer;

public class Veci{
	private int vals[];
	public Veci() {
		vals = new int[3];
		vals[0] = vals[1] = vals[2] = 0;
	}
	public Veci(int x, int y, int z){
		vals = new int[3];
		vals[0] = x;
		vals[1] = y;
		vals[2] = z;
	}
	public int x(){
		return vals[0];
	}
	public int y(){
		return vals[1];
	}
	public int z(){
		return vals[2];
	}
	
	public void x(int a){
		vals[0] = a;
	}
	public void y(int a){
		vals[1] = a;
	}
	public void z(int a){
		vals[2] = a;
	}

	public Veci neg(){
		return new Veci(
					-vals[0], 	-vals[1], 	-vals[2]
				);
	}
	public Veci add(Veci v){
		return new Veci(
					vals[0] + v.x(), 
					vals[1] + v.y(), 
					vals[2] + v.z()
				);
	}
	public Veci sub(Veci v){
		return new Veci(
					vals[0] - v.x(), 
					vals[1] - v.y(), 
					vals[2] - v.z()
				);
	}
	public Veci mult(int s){
		return new Veci(
					vals[0] * s, 
					vals[1] * s, 
					vals[2] * s
				);
	}
	/**
	 * Java integer division truncates toward zero, e.g. -7 / 2 gives -3, and a zero divisor throws
	 * ArithmeticException.
	 */
	public Veci div(int s){
		return new Veci(
					vals[0] / s, 
					vals[1] / s, 
					vals[2] / s
				);
	}
	/**
	 * Remainders keep the sign of the component, e.g. -7 % 3 gives -1, so results are not wrapped
	 * into [0, m).
	 */
	public Veci mod(int m){
		return new Veci(
					vals[0] % m,
					vals[1] % m,
					vals[2] % m
				);	
	}	
	
}
