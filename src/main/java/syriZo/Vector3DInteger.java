/*
 * Holds a mutable integer 3D vector; its arithmetic methods change the receiver in place and
 * return nothing, so callers needing the old value must copy it first with the copy constructor.
 */
package syriZo;

import java.io.Serializable;

/**
 * Provides a lean three dimensional integer vector class.
 */
public class Vector3DInteger implements Serializable
{
   public int x, y, z;

   public void init()
   {
      x = y = z = 0;
   }

   public double getX()
   {
      return x;
   }

   public double getY()
   {
      return y;
   }

   public double getZ()
   {
      return z;
   }

   public void setValues(int x, int y, int z)
   {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public void setValues(Vector3DInteger v)
   {
      x = v.x;
      y = v.y;
      z = v.z;
   }

   public double magnitude()
   {
      return Math.sqrt(x*x + y*y + z*z);
   }

   public void negative()
   {
      multiply(-1);
   }

   public void add(Vector3DInteger v)
   {
      x += v.x;
      y += v.y;
      z += v.z;
   }

   public void add(double k)
   {
      // Compound assignment casts each sum back to int, truncating toward zero: x = 1 with k = 0.6
      // stays 1.
      x += k;
      y += k;
      z += k;

   }

   public void subtract(Vector3DInteger v)
   {
      x -= v.x;
      y -= v.y;
      z -= v.z;
   }

   public void multiply(double k)
   {
      x *= k;
      y *= k;
      z *= k;
   }

   public void divide(double k)
   {
      // Division also truncates toward zero, so x = -5 divided by 2 becomes -2.
      x /= k;
      y /= k;
      z /= k;
   }

   public double dotProduct(Vector3DInteger v)
   {
      return (x*v.x + y*v.y + z*v.z);
   }

   public void crossProduct(Vector3DInteger v)
   {
      // Temporaries are needed because every new component reads the old x, y and z; assigning x
      // first would corrupt ny and nz.
      int nx, ny, nz;

      nx = y*v.z - z*v.y;
      ny = z*v.x - x*v.z;
      nz = x*v.y - y*v.x;

      x = nx;
      y = ny;
      z = nz;
   }

   public boolean equals(Object obj)
   {
      if (!(obj instanceof Vector3DInteger))
         return false;

     Vector3DInteger tempTuple = (Vector3DInteger)obj;
     return ((x == tempTuple.x) && (y == tempTuple.y) && (z == tempTuple.z));
   }

   public String toString()
   {
      return "[Vector3DInteger] x:"+x+";y:"+y+";z:"+z;
   }

   public int hashCode()
   {
     // Equal vectors give equal hashes; for example (1, 2, 3) hashes to 1002003.
     return x*1000000 + y*1000 + z;
   }

   public Vector3DInteger()
   {
      super();
      init();
   }

   public Vector3DInteger(int x, int y, int z)
   {
      super();
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public Vector3DInteger(Vector3DInteger v)
   {
      super();
      x = v.x;
      y = v.y;
      z = v.z;
   }
}
