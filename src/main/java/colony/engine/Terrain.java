/*
 * Holds a height field loaded from a Targa image, with one integer height per pixel indexed
 * [x][y], and answers height and slope queries for map positions. getZValueFlat reads a single
 * cell. getZValue interpolates over the triangle that contains a point, and getGradient compares
 * interpolated heights one unit apart. Reads outside the grid give 0 instead of failing.
 */
package colony.engine;

import colony.common.MapPoint;
import colony.common.Moniker;

import syriZo.TargaImage;
import syriZo.Vector3D;

import java.io.File;
import java.io.IOException;

public class Terrain extends GameObject {

  private static final String MONIKER_TYPE = "Terrain";
  public static final Moniker LAND_MONIKER =  new Moniker(MONIKER_TYPE, "Land", "");
  public static final Moniker WATER_MONIKER =  new Moniker(MONIKER_TYPE, "Water", "");
  public static final Moniker AIR_MONIKER =  new Moniker(MONIKER_TYPE, "Air", "");

  public static final Moniker MOUNTAIN_MONIKER = new Moniker(MONIKER_TYPE, "Mountain", "");

  private int     xSize;
  private int     ySize;
  private int[][] zValues;


  public int       getXSize()  {return xSize;}
  public int       getYSize()  {return ySize;}
  public int       getZValueFlat(MapPoint location)
  {
    // The int cast truncates the coordinates, so 3.9 reads cell 3.
    return getZValueFlat((int)location.x, (int)location.y);
  }
  public int       getZValueFlat(int x, int y)
  {
    try
    {
      return zValues[x][y];
    } catch (ArrayIndexOutOfBoundsException e) {
      return 0;
    }
  }

  public double    getZValue(MapPoint location)
  {
    return this.getZValue(location.x, location.y);
  }

  public double    getZValue(double x, double y)
  {
    try
    {
      // compute the z result using linear planar interpolation
      // x0,y0--x1,y0
      //  |         |
      //x0,y1--x1,y1
      int x0 = (int)x;
      // Truncation gives the cell corner at x0,y0, so the point lies in the unit square up to
      // x1,y1. A point in the last row or column needs an index past the grid and ends in the
      // catch, giving 0.
      int x1 = x0 + 1;
      int y0 = (int)y;
      int y1 = y0 + 1;

      Vector3D v00 = new Vector3D(x0, y0, zValues[x0][y0]);
      Vector3D v10 = new Vector3D(x1, y0, zValues[x1][y0]);
      Vector3D v11 = new Vector3D(x1, y1, zValues[x1][y1]);
      Vector3D v01 = new Vector3D(x0, y1, zValues[x0][y1]);
      Vector3D n = new Vector3D(x, y, 0);
      Vector3D p1 = new Vector3D(x, y, 0);
      // decide between v00,v01,v11 and v00,v10,v11
      //  |\
      //  |_\
      //  | /
      // If the offset from v00 has x < y, use the first triangle.
      p1.subtract(v00);
      // Splits the square along its v00–v11 diagonal. For example, at (2.3, 2.7) the offset (0.3,
      // 0.7) has x < y, so the triangle v00, v01, v11 is used.
      if (p1.getX() < p1.getY())
      {
        // use first triangle
        n.subtract(v01); // project onto XY plane
        // n now holds the horizontal offset from v01, and the two edges from v01 are crossed to
        // give the triangle's normal, read from v00.
        n.setZ(0);
        v00.subtract(v01);
        v11.subtract(v01);
        v00.crossProduct(v11);
        // Solving normal·(p − v01) = 0 for z gives z = v01.z − (A·dx + B·dy)/C. On flat ground
        // with all four corners at 10, the normal has no x or y part and the result is 10.
        v00.normalize();
        // z-value calculated by plane equation
        // for a plane with normal vector (A, B, C) and offset point (D, E, F)
        // and query point (X, Y, Z), ARBITRARY Z
        // Ax+By+Cz = AD+BE+CF if Z = z, the height to interpolate.
        // substituting: z = ((AD+BE+CF) - (Ax+By)) / C
        //                 ((A(D-x)+B(E-y)+CF) / C
        //                 (v00.getX(), v00.getY(), v00.getZ())
        //                 (n.getX(), n.getY(), n.getZ())
        //                 (v01.getX(), v01.getY(), v01.getZ())
        return -v00.dotProduct(n)/v00.getZ() + v01.getZ();
      }
      else
      {
        // use second triangle
        n.subtract(v10); // project onto XY plane
        n.setZ(0);
        v00.subtract(v10);
        v11.subtract(v10);
        // Crossing in this order keeps the normal's z part positive, as in the first triangle.
        v11.crossProduct(v00);
        v11.normalize();
        // z-value calculated by plane equation
        // for a plane with normal vector (A, B, C) and offset point (D, E, F)
        // and query point (X, Y, Z), ARBITRARY Z
        // Ax+By+Cz = AD+BE+CF if Z = z, the height to interpolate.
        // substituting: z = ((AD+BE+CF) - (Ax+By)) / C
        //                 ((A(D-x)+B(E-y)+CF) / C
        //                 (v00.getX(), v00.getY(), v00.getZ())
        //                 (n.getX(), n.getY(), n.getZ())
        //                 (v10.getX(), v10.getY(), v10.getZ())
        return -v11.dotProduct(n)/v11.getZ() + v10.getZ();
      }
    }
    catch (Exception e)
    {
      // Any failure, including an index outside the grid, is answered with height 0.
      return 0;
    }
  }

  public double    getGradient(MapPoint location, double theta)
  {
    return getGradient(location.x, location.y, theta);
  }

  /**
   * For example, theta 0 compares the height at (x + 1, y) with that at (x, y); a positive result
   * means the ground rises in that direction.
   */
  public double getGradient(double x, double y, double theta)
  {
    // height difference between one unit step in direction theta and the current point
    return this.getZValue(x + Math.cos(theta), y + Math.sin(theta)) - this.getZValue(x, y);
  }

  public int[][] getArray()
  {
    // The grid itself is returned, not a copy, so changes made by the caller alter this terrain's
    // heights.
    return zValues;
  }

  public String toString()
  {
    return new StringBuffer().append(this.moniker)
    .append(" ")
    .append(this.xSize)
    .append("x")
    .append(this.ySize)
    .toString();
  }

  public Terrain(Moniker moniker, String filename) throws IOException
  {
    super(moniker, null);

    // The image is read from the named file, and a read failure propagates as IOException. Its
    // width and height become the grid size, and its 2D pixel array is used directly as the height
    // grid.
    TargaImage ti = new TargaImage(new File(filename), false);

    xSize      = ti.getWidth();
    ySize      = ti.getHeight();
    zValues    = ti.getPixel2DArray();
  }
}
