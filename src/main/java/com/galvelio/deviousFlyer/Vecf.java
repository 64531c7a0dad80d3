/*
 * Three-component float vector used for positions and offsets. Arithmetic methods return new
 * vectors and leave this one unchanged, while the one-argument x, y and z setters change it in
 * place.
 */
package com.galvelio.deviousFlyer;

public class Vecf{
	private float vals[];
	
	public Vecf() {
		vals = new float[3];
		vals[0] = vals[1] = vals[2] = 0;
	}
	
	public Vecf(float x, float y, float z){
		vals = new float[3];
		vals[0] = x;
		vals[1] = y;
		vals[2] = z;
	}
	
	@Override
	public String toString() {
		return String.format("[%.2f, %.2f, %.2f]", vals[0], vals[1], vals[2]);
	}
	
	/**
	 * Components are compared with exact float equality, so results that differ only by rounding
	 * are unequal.
	 */
	@Override
	public boolean equals (Object obj) {
		boolean res = false;
		if(obj != null && obj.getClass() == this.getClass()) {
			Vecf other = (Vecf)obj;
			res = (other.x() == this.x() && 
					other.y() == this.y() &&
					other.z() == this.z());
		}
		return res;
	}
	
	public float x(){
		return vals[0];
	}
	public float y(){
		return vals[1];
	}
	public float z(){
		return vals[2];
	}
	
	public void x(float a){
		vals[0] = a;
	}
	public void y(float a){
		vals[1] = a;
	}
	public void z(float a){
		vals[2] = a;
	}
	
	public Vecf neg() {
		return new Vecf(-vals[0], -vals[1], -vals[2]);
	}
	
	public Vecf plus(Vecf a) {
		return new Vecf(vals[0]+a.x(), vals[1]+a.y(), vals[2]+a.z());
	}
	
	public Vecf minus(Vecf a) {
		return new Vecf(vals[0]-a.x(), vals[1]-a.y(), vals[2]-a.z());
	}
	
	public Vecf times(float a) {
		return new Vecf(vals[0]*a, vals[1]*a, vals[2]*a);
	}
	
	/**
	 * Float division, so a zero divisor gives infinities or NaN and no exception.
	 */
	public Vecf divide(float a) {
		return new Vecf(vals[0]/a, vals[1]/a, vals[2]/a);
	}
	
	public Vecf copy() {
		return new Vecf(vals[0], vals[1], vals[2]);
	}
	
	/**
	 * Linear blend toward a: alpha 0 returns this vector's values, 1 returns a's, and 0.25 between
	 * 0 and 4 gives 1.
	 */
	public Vecf alphaAvg(float alpha, Vecf a) {
		float beta = 1.0f - alpha;
		return new Vecf(
				vals[0]*beta + a.x()*alpha, 
				vals[1]*beta + a.y()*alpha, 
				vals[2]*beta + a.z()*alpha
				);
	}
	
	public float length() {
		return (float) Math.sqrt(vals[0]*vals[0] + 
						vals[1]*vals[1] +
						vals[2]*vals[2]);
	}

}
