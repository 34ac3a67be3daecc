package syriZo;

import java.io.Serializable;

/**
 * Provides a lean three dimensional vector class of doubles; the operations change the vector in
 * place.
 */
public class Vector3D implements Serializable
{
   public double x, y, z;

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

   public void setZ(double z)
   {
      this.z = z;
   }

   public void subtract(Vector3D v)
   {
      x -= v.x;
      y -= v.y;
      z -= v.z;
   }

   public double dotProduct(Vector3D v)
   {
      return (x*v.x + y*v.y + z*v.z);
   }

   /**
    * This becomes this cross v.
    */
   public void crossProduct(Vector3D v)
   {
      double nx, ny, nz;

      nx = y*v.z - z*v.y;
      ny = z*v.x - x*v.z;
      nz = x*v.y - y*v.x;

      x = nx;
      y = ny;
      z = nz;
   }

   public void normalize()
   {
      double m = Math.sqrt(x*x + y*y + z*z);

      x /= m;
      y /= m;
      z /= m;
   }

   public Vector3D(double x, double y, double z)
   {
      super();
      this.x = x;
      this.y = y;
      this.z = z;
   }
}
