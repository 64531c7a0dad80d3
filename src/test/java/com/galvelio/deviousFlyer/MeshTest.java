/*
 * Runs on the plain JVM against Mesh collision and opacity. box builds a cube of half-size h at a
 * position with a z rotation, and ball builds a sphere of radius r. The tests cover box overlap on
 * each axis, the radius-based quick reject, box against sphere by the nearest point, a swept check
 * between the last and current positions, z rotation swapping the x and y extents, point
 * containment, and opacity clamping.
 */
package com.galvelio.deviousFlyer;

import static org.junit.Assert.*;

import org.junit.Test;

public class MeshTest {
	static Mesh box(float x, float y, float z, float h, float rz) {
		Mesh m = new Mesh(new Vecf(x, y, z), new Vecf(0, 0, rz));
		m.makeCube(h, h, h);
		return m;
	}

	static Mesh ball(float x, float y, float z, float r) {
		Mesh m = new Mesh(new Vecf(x, y, z), new Vecf());
		m.makeSphere(r);
		return m;
	}

	@Test
	public void boxAgainstBoxAndQuickReject() {
		Mesh a = box(0, 0, 0, 1, 0);
		// Two boxes of size 1 overlap at an offset of 1.5 but not at 2, where their sizes add up
		// exactly to the offset, so touching faces count as a miss.
		assertTrue(a.checkCollision(box(1.5f, 1.5f, 1.5f, 1, 0)));
		assertFalse(a.checkCollision(box(2, 0, 0, 1, 0)));
		assertFalse(a.checkCollision(box(0, 2, 0, 1, 0)));
		assertFalse(a.checkCollision(box(0, 0, 2, 1, 0)));
		// A null other mesh is never a collision.
		assertFalse(a.checkCollision(null));
		// flagged a sphere, so its tiny radius bounds the quick reject though its box is large
		Mesh c = box(0, 0, 0, 5, 0);
		c.makeSphere(0.1f);
		assertFalse(c.checkCollision(box(3, 0, 0, 1, 0)));
		assertTrue(c.checkCollision(box(1.5f, 0, 0, 1, 0)));
	}

	@Test
	public void boxAgainstSphereUsesNearestPoint() {
		Mesh a = box(0, 0, 0, 1, 0);
		// Near a corner: the nearest point of the box is (1, 1, 1), which lies sqrt(3 * 0.04) ≈
		// 0.35 from the centre, inside radius 0.5.
		assertTrue(a.checkCollision(ball(1.2f, 1.2f, 1.2f, 0.5f)));
		assertTrue(a.checkCollision(ball(-1.2f, -1.2f, -1.2f, 0.5f)));
		// on a face, far from every corner
		assertTrue(a.checkCollision(ball(1.4f, 0, 0, 0.5f)));
		assertFalse(a.checkCollision(ball(1.6f, 0, 0, 0.5f)));
	}

	@Test
	public void crossingZPlaneBetweenPositions() {
		Mesh a = new Mesh(new Vecf(), new Vecf());
		a.makeCube(1, 1, 0.5f);
		Mesh b = box(0, 0, -5, 0.5f, 0);
		b.translate(new Vecf(0, 0, 12));
		assertFalse(a.checkCollisionAtPos(b, b.getPos()));
		assertFalse(a.checkCollisionAtPos(b, b.getLastPos()));
		// average z would be 1 (a miss); it is pinned to the mesh's plane
		assertTrue(a.checkCollision(b));
		// Moving from x -4 to 4 and z -5 to 5, the average position crosses the mesh, so it hits;
		// e stays at x 5 and misses.
		Mesh d = box(-4, 0, -5, 0.5f, 0);
		d.translate(new Vecf(8, 0, 10));
		assertTrue(a.checkCollision(d));
		Mesh e = box(5, 0, -5, 0.5f, 0);
		e.translate(new Vecf(0, 0, 10));
		assertFalse(a.checkCollision(e));
	}

	@Test
	public void zRotationSwapsExtents() {
		for (float rz : new float[] {0, 170, 80, -80}) {
			Mesh a = new Mesh(new Vecf(), new Vecf(0, 0, rz));
			a.makeCube(2, 0.5f, 0.5f);
			// Turned 80 degrees either way, the long x extent lies along y; at 170 it stays along
			// x.
			boolean swap = Math.abs(rz) == 80;
			assertEquals("rot " + rz, !swap, a.checkCollision(box(1.5f, 0, 0, 0.1f, 0)));
			assertEquals("rot " + rz, swap, a.checkCollision(box(0, 1.5f, 0, 0.1f, 0)));
		}
	}

	@Test
	public void pointInsideAndOpacity() {
		Mesh a = box(1, 1, 1, 1, 0);
		assertTrue(a.pointInsideMesh(new Vecf(1.5f, 1.5f, 1.5f), 1));
		// A box centred at 1 with size 1 spans 0 to 2, so 2.5 is outside; with a second argument
		// of 2 the same test takes in 2.5.
		assertFalse(a.pointInsideMesh(new Vecf(2.5f, 1, 1), 1));
		assertTrue(a.pointInsideMesh(new Vecf(2.5f, 2.5f, 2.5f), 2));
		// A point exactly on the z face is not inside.
		assertFalse(a.pointInsideMesh(new Vecf(1, 1, 2), 1));
		// setOpacity clamps to 0 through 255, and decreaseOpacity stops at 0 rather than going
		// negative.
		a.setOpacity(300);
		assertEquals(255, a.opacity);
		a.setOpacity(-5);
		assertEquals(0, a.opacity);
		a.setOpacity(20);
		a.decreaseOpacity(30);
		assertEquals(0, a.opacity);
		a.decreaseOpacity(30);
		assertEquals(0, a.opacity);
	}
}
