package syriZo;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.DirectColorModel;
import java.awt.image.MemoryImageSource;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * Provides graphical image data in grayscale, grayscale + alpha,
 * RGB, or RGBA format from a Targa image file. Also provides the capability
 * to return a thumbnail image of the image. The thumbnail can
 * be smoothed from the original image, or aliased (smooth = false).
 *
 */
public class TargaImage implements Serializable
{
  private static final int NO_TRANSPARENCY = 255,
                           FULL_TRANSPARENCY = 0;

  private short idLength,
                colorMapType,
                imageType;

  private int   cMapStart,
                cMapLength;

  private short cMapDepth;

  private int   xOffset,
                yOffset,
                width,
                height;

  private short pixelDepth;

  private int[] pixels;
  private int[][] pixel2DArray;
  private byte[] texels; //keeps the colour bytes in bgr order per pixel, only for 24 and 32 bits/pixel
  private transient Image image;
  /**
   * Reads an uncompressed Targa of 8, 16, 24 or 32 bits per pixel into pixels, pixel2DArray and,
   * for 24 and 32 bits, texels, then builds an AWT Image.
   */
  private final void open(File file,boolean calcAlphaMask)
    throws IOException
  {
    FileInputStream is = new FileInputStream(file);
    try
    {
    BufferedInputStream bis = new BufferedInputStream(is, 8192);
    DataInputStream dis = new DataInputStream(bis);

    //************************************************************
    // Read in header (were there to be one) information that we
    // want.
    //************************************************************
    idLength = (short)dis.read();
    // read() returns -1 at end of stream, which the short cast keeps as -1 instead of a valid
    // byte.
    colorMapType = (short)dis.read();
    imageType = (short)dis.read();

    // Targas are stored LSB first, but DataInputStream
    // reads MSB first so we must convert these.
    //
    cMapStart = flipEndian(dis.readShort());
    // Each header short is byte-swapped so a little-endian value comes out right, e.g. stored
    // bytes 0x80 0x02 give 640.
    cMapLength = flipEndian(dis.readShort());
    cMapDepth = (short)dis.read();
    xOffset = flipEndian(dis.readShort());
    yOffset = flipEndian(dis.readShort());
    width = flipEndian(dis.readShort());
    height = flipEndian(dis.readShort());
    pixelDepth = (short)dis.read();

    // image descriptor byte: bit 5 set means the first row stored is the top row
    short imageDescriptor = (short)dis.read();

    //**************************************************************
    // Read in image ID information were there to be any.
    //**************************************************************
    if (idLength > 0)
      bis.skip(idLength);

    // *************************************************************
    // Read in image itself, decode, filling pixels array
    // *************************************************************
    int totalPixels = width * height;
    // The size is the product of the two header values; a swapped short above 32767 comes out
    // negative and the allocation throws.
    pixels = new int[totalPixels];
    pixel2DArray =  new int[ width ][ height ];
    //  pixel2DArray[x][y] holds pixels[y * width + x]

    if (pixelDepth == 8)  // 8-bit greyscale
    {
      byte[] buffer = new byte[totalPixels];
      // A short read, as from a truncated file, is an error for the caller.
      if (bis.read(buffer) != totalPixels)
      {
        throw new IOException("TargaImage.open: Could not read all of "+
                           "greyscale image " + file);
      }

      int currPixel;
      for (int y = 0, index = 0; y < height; y++)
        for (int x = 0; x < width; x++,index++)
        {
          currPixel = y*width+x;
          // Adding 256 turns a signed byte back into 0..255, e.g. -1 becomes 255.
          pixels[currPixel] = (buffer[index]<0) ? 256 + (int)buffer[index] :
                                      (int)buffer[index];
          pixel2DArray[x][y] = pixels[currPixel] ;
        }

    }
    else if (pixelDepth == 16) // 8-bit greyscale, 8-bit alpha
    {
      byte[] buffer = new byte[totalPixels * 2];
      if (bis.read(buffer) != buffer.length)
      {
        throw new IOException("TargaImage.open: Could not read all of greyscale + alpha "+
                           "image " + file);
      }
      int grey,
          alpha = 0;

      int currPixel;
      for (int y = 0, index = 0; y < height; y++)
        for (int x = 0; x < width; x++)
        {
          currPixel = y*width+x;
          // Each pixel takes two bytes, so pixel 5 starts at index 10.
          index = currPixel*2;
          if (calcAlphaMask)
          {
           // the alpha byte follows the grey byte
           alpha = (buffer[index+1]<0) ? 256 + (int)buffer[index+1] :
                                      (int)buffer[index+1];
          }
          grey  = (buffer[index]<0) ? 256 + (int)buffer[index] :
                                      (int)buffer[index];

          // When calcAlphaMask is false, alpha stays 0 and the high byte of every pixel is 0.
          pixels[currPixel] = (alpha << 8) | grey;
          pixel2DArray[x][y] = pixels[currPixel] ;
        }
    }
    else if (pixelDepth == 24) // 24-bits, RGB
    {
      byte[] buffer = new byte[totalPixels * 3];
      texels = new byte[totalPixels * 3];
      if (bis.read(buffer) != buffer.length)
      {
        throw new IOException("TargaImage.open: Could not read all of RGB "+
                           "image " + file);
      }
      int red,
          green,
          blue;

      for (int y = 0, index = 0; y < height; y++)
        for (int x = 0; x < width; x++)
        {
          index = (y*width+x)*3;

          // needs to account for unsigned int conversions
          //
          red   = (buffer[index]<0) ? 256 + (int)buffer[index] :
                                      (int)buffer[index];
          green = (buffer[index+1]<0) ? 256 + (int)buffer[index+1] :
                                        (int)buffer[index+1];
          blue  = (buffer[index+2]<0) ? 256 + (int)buffer[index+2] :
                                        (int)buffer[index+2];

          texels[index] = (byte)blue;
          texels[index+1] = (byte)green;
          texels[index+2] = (byte)red;

          // Byte 0 ends up in the low 8 bits of the int, so the 24-bit colour model below reads it
          // as blue.
          pixels[y*width+x] = (blue << 16) | (green << 8) | red;
          pixel2DArray[x][y] = pixels[y*width+x] ;
        }
    }
    else if (pixelDepth == 32) // 32-bits, RGBA
    {
      byte[] buffer = new byte[totalPixels * 4];
      texels = new byte[totalPixels * 4];
      if (bis.read(buffer) != buffer.length)
      {
        throw new IOException("TargaImage.open: Could not read all of RGB "+
                           "image " + file);
      }

      int red,
          green,
          blue,
          alpha = 0;
      int texIndex;

      for (int y = 0, index = 0; y < height; y++)
        for (int x = 0; x < width; x++)
        {
          // we have four components (RGBA) per pixel
          // not three as above
          index = (y*width+x)*4;
          // Texels leave out alpha, so they step by 3 while the source steps by 4.
          texIndex = (y*width+x)*3;

          // needs to account for unsigned int conversions
          //
          red   = (buffer[index]<0) ? 256 + (int)buffer[index] :
                                      (int)buffer[index];
          green = (buffer[index+1]<0) ? 256 + (int)buffer[index+1] :
                                        (int)buffer[index+1];
          blue  = (buffer[index+2]<0) ? 256 + (int)buffer[index+2] :
                                        (int)buffer[index+2];

          //At the moment our texel size is not including alpha
          texels[texIndex] = (byte)blue;
          texels[texIndex+1] = (byte)green;
          texels[texIndex+2] = (byte)red;

          if (calcAlphaMask)
          {
           // the alpha byte follows the three colour bytes
           alpha = (buffer[index+3]<0) ? 256 + (int)buffer[index+3] :
                                      (int)buffer[index+3];
          }

          // Without calcAlphaMask the top byte is 0, and the 32-bit model below then has no alpha.
          pixels[y*width+x] = (alpha << 24) | (blue << 16) | (green << 8) | red;
          pixel2DArray[x][y] = pixels[y*width+x] ;
        }
    }

    // A clear bit 5 means the rows are stored bottom row first, so turn them over.
    if ((imageDescriptor & 0x20) == 0)
      for (int y = 0; y < height / 2; y++)
        for (int x = 0; x < width; x++)
        {
          int bottom = pixels[(height-1-y)*width+x];
          pixels[(height-1-y)*width+x] = pixel2DArray[x][height-1-y] = pixels[y*width+x];
          pixels[y*width+x] = pixel2DArray[x][y] = bottom;
        }
    }
    finally
    {
     is.close();
    }

    // Now create a Java Image for this image
    //
     image = null;
     DirectColorModel cm = null;
    if (pixelDepth == 8)
         cm = new DirectColorModel(8,NO_TRANSPARENCY,NO_TRANSPARENCY,NO_TRANSPARENCY);
    // Without calcAlphaMask the alpha bits stay 0, so the model reads no alpha.
    else if (pixelDepth == 16)
         cm = new DirectColorModel(16,NO_TRANSPARENCY,NO_TRANSPARENCY,NO_TRANSPARENCY,calcAlphaMask ? 0xff00 : 0);
    else if (pixelDepth == 24)
         cm = new DirectColorModel(24, 0xff0000,0xff00,0xff);
    else if (pixelDepth == 32)
         cm = new DirectColorModel(32, 0xff0000,0xff00,0xff,calcAlphaMask ? 0xff000000 : 0);
    else
        return;
    image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(width, height,cm, pixels, 0, width));
    }

  /**Return the AWT Image which was read in.

   @return Image The loaded AWT image, which may be used with drawImage()
                as normal.
  */
  public Image getImage()
  {
    return image;
  }

   /**
     Returns either a smoothed or non-smoothed thumbnail image for the image,
     given the max pixel size of the length and width.

     @param size The max pixel dimension of the length and width of the
                 thumbnail image.
     @param smooth If true, the thumbnail image is smoothed.
                   If false, its aliased.
   */
  public Image getThumbnail(int size, boolean smooth)
  {
    Dimension thumbDimension = new Dimension(0, 0);
    int r = 0,
        g = 0,
        b = 0;

    double skipFactor;


    // Smoothing is turned off when the image already fits within size, since there is nothing to
    // shrink.
    if (((this.width == size) && (this.height == size)) ||
        ((this.width < size) && (this.height < size)))
      smooth = false;

    // First calculate our resized image dimensions
    //
    if (this.width >= this.height) // x >= y
    {
      thumbDimension.width = size;
      // The longer side becomes size and the shorter side keeps the aspect ratio, e.g. 200x100
      // with size 64 gives 64x32.
      thumbDimension.height = Math.round(((float)this.height / (float)this.width) * size);
    }
    else // x < y
    {
      thumbDimension.height = size;
      thumbDimension.width = Math.round(((float)this.width / (float)this.height) * size);
    }

    // Now grab our non-resized values
    //
    skipFactor = (double)width / (double)thumbDimension.width;
    int[] pixels = getPixels();
    // A grey value sits in the low byte; spread it over red, green and blue.
    if (pixelDepth == 8 || pixelDepth == 16)
    {
      pixels = new int[this.pixels.length];
      for (int i = 0; i < pixels.length; i++)
        pixels[i] = (this.pixels[i] & 0xff) * 0x010101;
    }
    int[] thumbPixels = new int[thumbDimension.width * thumbDimension.height];

    // The smoothing radius is 1 for square images and 2 otherwise
    //
    if (smooth)
    {
      DirectColorModel cm = new DirectColorModel(24, 0xff0000,0xff00,0xff);
      int smoothValue,
          currPixel;
      // Holds five samples: above, left, centre, right and below.
      int[] sample = new int[5];
      if (this.width == this.height) // x == y
        smoothValue = 1;
      else
        smoothValue = 2;

      for (int y = 0; y < thumbDimension.height; y++)
        for (int x = 0; x < thumbDimension.width; x++)
        {
          // get current pixel
          //
          sample[2] = pixels[(int)(y * skipFactor) * width + (int)(x * skipFactor)];

          // get point above current
          //
          if ((((int)(y * skipFactor) - smoothValue)) < 0)
            sample[0] = sample[2];
          else
            sample[0] = pixels[((int)(y * skipFactor) - smoothValue) * width + (int)(x * skipFactor)];

          // get pixel to the left of current
          //
          if ((((int)(x * skipFactor) - smoothValue)) < 0)
            sample[1] = sample[2];
          else
            sample[1] = pixels[(int)(y * skipFactor) * width + (int)(x * skipFactor) - smoothValue];

          // get pixel to the right of current
          //
          if (((int)(x * skipFactor) + smoothValue) > (width - 1))
            sample[3] = sample[2];
          else
            sample[3] = pixels[(int)(y * skipFactor) * width + (int)(x * skipFactor) + smoothValue];

          // get pixel below current
          //
          if (((int)(y * skipFactor) + smoothValue) > (height - 1))
            sample[4] = sample[2];
          else
            sample[4] = pixels[((int)(y * skipFactor) + smoothValue) * width + (int)(x * skipFactor)];

          for (int z = 0; z < sample.length; z++)
          {
            // The channels are taken from bits 16, 8 and 0 no matter what the pixel depth is.
            r += (sample[z] & 0x00ff0000) >>> 16;
            g += (sample[z] & 0x0000ff00) >>> 8;
            b += (sample[z] & 0x000000ff);
          }

          r /= sample.length;
          g /= sample.length;
          b /= sample.length;

          currPixel = (y*thumbDimension.width)+x;
          // The alpha bits are set, but the 24-bit model used here ignores them.
          thumbPixels[currPixel] = (255 << 24) | (r << 16) | (g << 8) | b;
          // The sums must be reset because r, g and b are declared outside the loops.
          r = 0;
          g = 0;
          b = 0;
        }

      return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(thumbDimension.width, thumbDimension.height, cm, thumbPixels, 0, thumbDimension.width));
    }
    else
    {
      DirectColorModel cm = new DirectColorModel(24, 0xff0000,0xff00,0xff);
      int currPixel;
      for (int y = 0; y < thumbDimension.height; y++)
        for (int x = 0; x < thumbDimension.width; x++)
        {
          currPixel = (y*thumbDimension.width)+x;
          // Nearest-neighbour sampling: thumbnail pixel x takes source column (int)(x *
          // skipFactor).
          thumbPixels[currPixel] = pixels[(int)(y * skipFactor) * this.width + (int)(x * skipFactor)];
        }

    return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(thumbDimension.width, thumbDimension.height, cm, thumbPixels, 0, thumbDimension.width));
    }
  }
  /**
     Returns pixel width of the image.

     @return int The pixel width of the image.
  */
  public int getWidth()
  {
    return width;
  }

  /**
     Returns pixel height of the image.

     @return int The pixel height of the image.
  */
  public int getHeight()
  {
    return height;
  }

  /**
    Return the pixel data of the image, one int per pixel.

    @return int[] An array of pixel data.
  */
  public int[] getPixels()
  {
    return pixels;
  }

  /**
     Return the pixel data indexed as pixel2DArray[x][y].
   */
  public int[][] getPixel2DArray()
  {
      return pixel2DArray;
  }

  /**
   * Three bytes per pixel in blue, green, red order; null for 8 and 16 bit images.
   */
  public byte[] getTexels()
  {
      return texels;
  }

  /**
    Return the colormap type field from the image header.

    @return short The colormap type.
  */
  public short getColorMapType()
  {
    return colorMapType;
  }

  /**
    Return the image type field from the image header.

    @return short The image type.
  */
  public short getImageType()
  {
    return imageType;
  }

  /**
    Return the pixel depth of the image.

    @return int 8 for 8 bit greyscale, 16 for 8bit greyscale + 8 bit alpha,
                24 for 24 bit RGB, 32 for 32 bit RGBA.
  */
  public int getPixelDepth()
  {
    return pixelDepth;
  }

  /**
    Switch the endian order of a 16-bit ushort. Used
    to switch to from least significant byte first to most,
    and vice-verse.

    @param s The short to byte-swap.
  */
  private final short flipEndian(short s)
  {
    // The mask stops sign extension from filling the low byte, e.g. 0x0280 becomes 0x8002.
    return (short) ((s<<8) |  ((s&0XFFFF)>>>8));
  }

  /**
   * The TargaImage constructor. Creates Java images of the Targa
   * image file from the supplied file. See the class description for
   * a list of legal Targa image formats.
   *
   * @param file The Targa image file to reconstitute.
   * @param calcAlphaMask A flag to ensure the calculation of the AlphaMask
   *
   * @exception IOException Thrown if there occurs any error while
   * performing the image IO operations.
   */
  public TargaImage(File file,boolean calcAlphaMask) throws IOException
  {
    open(file,calcAlphaMask);
  }

} // TargaImage
