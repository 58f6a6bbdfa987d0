/*
 * Plain holder for four label strings, all starting empty, and an icon image starting null.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class AppStrings
{
  public String firstLabel = "";

  public String secondLabel = "";

  public String thirdLabel = "";

  public String fourthLabel = "";

  public Image icon = null;

  public AppStrings()
  {
  }
}
