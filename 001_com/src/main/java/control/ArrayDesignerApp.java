/*
 * Entry point that passes its command-line arguments unchanged to the main launcher.
 */
package control;

public class ArrayDesignerApp
{
  public ArrayDesignerApp() {}
  
  public static void main(String[] args)
  {
    com.braderen.ad.app.ArrayDesignerApp.main(args);
  }
}
