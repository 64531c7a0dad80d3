package com.galvelio.deviousFlyer;

import android.opengl.Matrix;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Mesh
{
  public enum Direction {NONE, XPOS, XNEG, YPOS, YNEG, ZPOS, ZNEG, UP, RIGHT};

  protected Vector<Drawable> drawables = new Vector<Drawable>();
  protected final String TAG = "deviousflyer";
  // opacitiy, 255 = opaque, 0 = invisible
  public int opacity = 255;
  public float scale = 1.0f;
  public boolean isSphere = false;
  public boolean isComposite = false;
  private Vecf bounding = new Vecf();
  private float maxBound = 0;
  private float radius = 0;
  private Vecf rot = new Vecf();
  float rotMatrix[] =
  {
    1.0f,0.0f,0.0f,0.0f,
    0.0f,1.0f,0.0f,0.0f,
    0.0f,0.0f,1.0f,0.0f,
    0.0f,0.0f,0.0f,1.0f
  };

/*
* Column   | Axis        | Rotate around
*          | X Y Z       | Vec3
*   0      | 0 4 8 12      | <1,y,z>
*   1      | 1 5 9 13      | <x,1,z>
*   2      | 2 6 10 14     | <x,y,1>
*   3      | 3 7 11 15 (constant)   | <0,0,0>
*/

  private Vecf pos = new Vecf();
  private Vecf lastPos = null;

  public Mesh(Vecf pos0, Vecf rot)
  {
    this.set(pos0, rot);
    opacity = 255;
  }
  public void set(Vecf pos, Vecf rot)
  {
    // The vectors are stored, not copied, so setPositionX and similar calls change the caller's
    // Vecf too.
    this.pos = pos;
    this.rot = rot;
  }

  public float getRadius()
  {
    // scaled radius
    return radius * getScale();
  }

  public void scale(float coeff)
  {
    this.scale *= coeff;
  }
  public void setScale(float coeff)
  {
    this.scale = coeff;
  }
  protected float getScale()
  {
    return scale;
  }

  // size is cuboid bounding,
  // (x,y,z) = half extents along each axis
  public void makeCube(float x, float y, float z)
  {
    isSphere = false;
    bounding = new Vecf(x,y,z);
    // maxBound is the half-diagonal, e.g. (3,4,0) gives 5, so a box is enclosed by the
    // quick-reject sphere.
    maxBound = (new Vecf(x,y,z)).length();
  }

  public void makeSphere(float r)
  {
    isSphere = true;
    radius = r;
  }

  // returns scaled bounds
  public float getBoundingX()
  {
    return bounding.x() * getScale();
  }
  public float getBoundingY()
  {
    return bounding.y() * getScale();
  }
  public float getBoundingZ()
  {
    return bounding.z() * getScale();
  }
  public float getMaxBound()
  {
    // Box size and radius are set independently, so only the one matching isSphere counts here.
    return isSphere ? (radius * getScale()): (maxBound * getScale());
  }

  public void update(float sec_elapsed)
  {
  }

  // bounding box detection
  public boolean checkCollision(Mesh other)
  {
    boolean result = false;
    if(other == null) {
      result = false;
    }
    //   More advanced virtual cutting plane between two FPS updates if I'm moving fast
    else {
      Vecf otherPos = other.getPos();
      if (checkCollisionAtPos(other, otherPos))
        result = true;
      else {
        Vecf otherLastPos = other.getLastPos();
        // other mesh crossed my z plane since its last position
        if (otherLastPos != null && (otherPos.z() >= pos.z() && otherLastPos.z() < pos.z()) ) {
          // Take the average of the current and last positions, e.g. z 4 and z 10 give 7 before
          // the z is pinned.
          Vecf avgPos = (otherPos.plus(otherLastPos)).divide(2);
          avgPos.z(pos.z());
          if (checkCollisionAtPos(other, avgPos))
            result = true;
        }
      }
    }

    return result;
  }

	public boolean checkCollisionAtPos(Mesh other, Vecf otherPos)
	{
    // easy bounding sphere detection
    Vecf deltaPos = pos.minus(otherPos);
    // A quick reject happens here, because if the centres are farther apart than the sum of both
    // bounding radii no box or sphere test can hit. For a sphere the bound is its scaled radius,
    // and for a box it is the scaled length of its half extents.
    if(deltaPos.length() > (getMaxBound() + other.getMaxBound()))
      return false;

    float z = getBoundingZ();
    float rotation = (float)Math.toRadians(rot.z());
    float y, x;
    // When the z rotation is nearer 90 or 270 than 0 or 180 degrees, the x and y half extents are
    // swapped. For example, at 60 degrees sin exceeds cos, so a 4x1 box is tested as 1x4. This
    // keeps the box axis-aligned and only approximates in-between angles.
    if(Math.abs(Math.sin(rotation)) > Math.abs(Math.cos(rotation)))
    {
      x = getBoundingY();
      y = getBoundingX();
    }
    else
    {
      x = getBoundingX();
      y = getBoundingY();
    }

    boolean result = false;
    // if your opponent is a sphere
    if(other.isSphere)
    {
      // pick the point of your box nearest the other's center
      Vecf closestPoint = new Vecf();
      // Each axis clamps the sphere's centre into the box, so the point lies on a corner, an edge
      // or a face, whichever is nearest.
      closestPoint.x(Util.clamp(otherPos.x(), pos.x() - x, pos.x() + x));
      closestPoint.y(Util.clamp(otherPos.y(), pos.y() - y, pos.y() + y));
      closestPoint.z(Util.clamp(otherPos.z(), pos.z() - z, pos.z() + z));
      // if the distance from that point of yourself to the other's
      // center is less than the radius, its a hit
      result = otherPos.minus(closestPoint).length() < other.getRadius();
    }
    else
    {
      // Box against box is a plain overlap test on each axis of the half extents. A distance
      // exactly equal to the sum counts as no hit.
      result = Math.abs(deltaPos.x()) < (other.getBoundingX() +x) &&
             Math.abs(deltaPos.y()) < (other.getBoundingY() +y) &&
             Math.abs(deltaPos.z()) < (other.getBoundingZ() +z);
    }

    return result;
	}

  public boolean pointInsideMesh(Vecf point, float expand)
  {
    Vecf deltaPos = pos.minus(point); 
		return Math.abs(deltaPos.x()) < getBoundingX()*expand && 
			Math.abs(deltaPos.y()) < getBoundingY()*expand &&
			Math.abs(deltaPos.z()) < getBoundingZ()*expand;
  }  
	public void glColor4i(GL10 gl, int r, int g, int b, int a)
	{
		gl.glColor4f(r/ 255.0f, g/ 255.0f, b/ 255.0f, a/ 255.0f);
	}
	public void draw(GL10 gl)
	{    
    // The order is translate, then scale, then rotate x, y, z. The mesh is rotated and scaled
    // about its own origin before it is placed, and reordering these steps moves it.
    gl.glLoadIdentity();
    gl.glTranslatef(pos.x(), pos.y(), pos.z());
    gl.glScalef(getScale(),getScale(),getScale());
    gl.glRotatef(rot.x(), 1, 0, 0);
    gl.glRotatef(rot.y(), 0, 1, 0);
    gl.glRotatef(rot.z(), 0, 0, 1);
    
    drawMesh(gl);
	}
	public void drawMesh(GL10 gl)
	{    
     //// THE DRAWING ////
      // Enabled the vertices buffer for writing and to be used during
      // rendering.
      for(Drawable d : drawables)
      {
        if(!d.enable)
          continue;
        // TODO: move this out of here to decrease # of opengl calls
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Specifies the location and data format of an array of vertex
        // coordinates to use when rendering.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, d.vertexBuffer);

        if(d.textureBuffer != null)
        {
          gl.glEnable(GL10.GL_TEXTURE_2D);
          gl.glActiveTexture(GL10.GL_TEXTURE0);
          gl.glBindTexture(GL10.GL_TEXTURE_2D, d.tex);
          gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
          gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, d.textureBuffer);
          // Textured draws ignore defaultColor and the colour array. Only opacity tints them,
          // through alpha.
          glColor4i(gl, 255, 255, 255, opacity);
        }
        // dependent on vertexBuffer, vertexBuffer must be defined before color
        // colors for each particular vertex (but a texture overrides this)
        else if(d.colorBuffer != null)
        {
          gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
          gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, d.colorBuffer);
        }
        // singular defined color
        else if(d.defaultColor != null)
		    	glColor4i(gl, d.defaultColor.get(0), d.defaultColor.get(1), 
			    d.defaultColor.get(2), Math.min(d.defaultColor.get(3), opacity));
        // 0-255
        else
          glColor4i(gl, 150, 150, 150, 200);

        // Draw the vertices as triangles (mesh style), based on the number
        // of vertices that we set in the vertices
        //  buffer and starting at point 0 on the vertices list.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, d.num);
        // Disable the vertices buffer.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
        if(d.textureBuffer != null)
        {
          gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
          gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
        else if(d.colorBuffer != null)
          gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
      }
    
	}	
	public void setPosition(Vecf pos)
	{
		this.pos = pos;
	}
  public void setPositionX(float x)
  {
    this.pos.x(x);
  }
  public void setPositionY(float y)
  {
    this.pos.y(y);
  }
  public void setPositionZ(float z)
  {
    this.pos.z(z);
  }
  // rotation of 0 is along the positive Z axis
	public void setRotate(Vecf rotation)
	{
		this.rot = rotation;
	}
	public Vecf getRotate()
	{
		return this.rot;
	}
	public boolean rotate(Vecf rotation)
	{
    // short circuit if we don't need these ops
    if(rotation.x() != 0)
		  rotateX(rotation.x());
    if(rotation.y() != 0)
		  rotateY(rotation.y());
    if(rotation.z() != 0)
		  rotateZ(rotation.z());
    this.rot = this.rot.plus(rotation);
		// This is true when every accumulated angle is a multiple of 90 degrees. Angles are float,
		// so tiny drift makes it false.
		return (this.rot.x() % 90 == 0 && this.rot.y() % 90 == 0 && this.rot.z() % 90 == 0);
	}
  public void rotateX(float x)
  {
    android.opengl.Matrix.rotateM(rotMatrix, 0, x, 1.0f, 0.0f, 0.0f);
  }
  public void rotateY(float y)
  {
    android.opengl.Matrix.rotateM(rotMatrix, 0, y, 0.0f, 1.0f, 0.0f);
  }
  public void rotateZ(float z)
  {
    android.opengl.Matrix.rotateM(rotMatrix, 0, z, 0.0f, 0.0f, 1.0f);
  }
  public Veci multRotMatrix(Vecf vect)
  {
    float result[] = new float[4];
    float _vect[] = {vect.x(), vect.y(), vect.z(), 1.0f};
    android.opengl.Matrix.multiplyMV(result, 0, rotMatrix, 0, _vect, 0);
    // The result is truncated toward zero, so rounding errors such as 0.9999 become 0.
    return new Veci((int)result[0], (int)result[1], (int)result[2]);
  }
	public void translate(Vecf dir)
	{
    // lastPos is only updated here, so set and setPosition leave the previous position stale for
    // the crossing test.
    lastPos = pos;
    pos = pos.plus(dir);
	}
	public Vecf getPos()
	{
		return this.pos;
	}
  public Vecf getLastPos()
	{
		return this.lastPos;
	}
  public void setOpacity(int value)
  {
    // The value is clamped to 0..255, where 255 is opaque.
    opacity = Math.max(Math.min(0xff, value), 0);
  }
  public void increaseOpacity(int amount)
  {
    if(opacity != 0xff)
    {
      opacity += amount;
      opacity = Math.min(opacity, 0xff);
      setOpacity(opacity);
    }
  }
  public void decreaseOpacity(int amount)
  {
    if(opacity != 0)
    {
      opacity -= amount;
      opacity = Math.max(0, opacity);
      setOpacity(opacity);
    }
  }
  public void postCrashAdvance()
  {
  }
}
