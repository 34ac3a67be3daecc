/*
 * Loads bundled images: getImage prefixes the name with the images folder, and loadImageFromJar
 * resolves that path through the class loader and passes the URL to the default AWT toolkit.
 */
package syriZo;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class ImageReader extends Component
{
   private MediaTracker tracker;
   private int id;


/**
 * Gets an image from the images folder of the JAR
 */
   public Image getImage(String name)
   {
      return loadImageFromJar("images/" + name);
   }

   public Image loadImageFromJar(String pathName)
   {
     Image image = null;

     try
     {
        //lookup jar file
        URL url = getClass().getClassLoader().getResource(pathName);
        image = Toolkit.getDefaultToolkit().getImage(url);
     }
     catch (Exception e)
     {
         e.printStackTrace();
         System.err.println(e);
         // Any exception ends the process with status 1.
         System.exit(1);
     }

     return image;
   }
}
