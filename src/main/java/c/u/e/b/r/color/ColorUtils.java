package c.u.e.b.r.color;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * detail: 色值相关工具类
 */
public final class ColorUtils {

  private ColorUtils() {
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * Return a random color.
   *
   * @return aNormal color
   */
  public static int randomColor() {
    return randomColorOptionalAlpha(true);
  }

  /**
   * Return a random color.
   *
   * @param randomAlpha 是否需要会随机透明通道
   * @return aNormal color
   */
  public static int randomColorOptionalAlpha(boolean randomAlpha) {
    // Math.random() is below 1.0, so the random alpha is 0..255 and is shifted into the top byte;
    // otherwise the color is fully opaque.
    int alpha = randomAlpha ? (int) (Math.random() * 256) << 24 : 0xFF000000;
    // Multiplying by 0x1000000 covers every 24-bit RGB value from 0 to 0xFFFFFF.
    int rgb = (int) (Math.random() * 0x1000000);
    return alpha | rgb;
  }

  /**
   * Parses the color string.
   *
   * @param colorString The color string.
   * @return The color int
   */
  public static int parseColor(@NonNull final String colorString) {
    return Color.parseColor(colorString);
  }

  /**
   * 参数颜色对应的色值 #AARRGGBB
   *
   * @param color 输入颜色色值（Color.GREEN...）
   * @return "#AARRGGBB"
   */
  public static String toArgbHex(@ColorInt int color) {
    // Integer.toHexString drops leading zeros, so short strings are padded with zeros up to six
    // digits, then with zeros up to eight.
    String colorHex = Integer.toHexString(color);
    // rgb部分
    while (colorHex.length() < 6) {
      colorHex = "0" + colorHex;
    }
    // 透明度部分
    while (colorHex.length() < 8) {
      colorHex = "0" + colorHex;
    }

    return '#' + colorHex;
  }

  /**
   * 参数颜色对应的色值 #RRGGBB
   *
   * @param color 输入颜色色值（Color.GREEN...）
   * @return "#RRGGBB"
   */
  public static String toRgbHex(@ColorInt int color) {
    // Masking off alpha keeps at most six digits, e.g. 0x000000FF gives "ff", padded to "#0000ff".
    String colorHex = Integer.toHexString(color & 0x00FFFFFF);
    while (colorHex.length() < 6) {
      colorHex = "0" + colorHex;
    }
    return '#' + colorHex;
  }

  /**
   * 判断这个颜色是不是浅颜色
   *
   * @param color 输入的颜色
   * @return 和设定的值比较进行判断
   */
  public static boolean isLightColor(@ColorInt int color) {
    // The weights sum to 1.0, so the result stays within 0..255, and 127.5 is its midpoint.
    return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 >= 127.5;
  }

  /**
   * 给输入的color 换上指定的A的通道（透明度 alpha 取值范围：[0.0f-1.0f]）取整
   *
   * @param color @ColorInt
   * @param alpha 0.0f~1.0f （0.0f: 完全透明；1.0f：完全显示）
   * @return @newColor
   */
  public static int withAlphaFloat(@ColorInt int color, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
    // Adding 0.5 before truncating rounds to nearest, e.g. 0.5f gives 128.
    int intAlpha = (int) (255f * alpha + .5f);
    return intAlpha << 24 | (0x00FFFFFF & color);
  }

  /**
   * 给输入的color 换上指定的A的通道（透明度 alpha 取值范围：[0-255]）
   *
   * @param color @ColorInt
   * @param alpha （0: 完全透明 255：完全显示）
   * @return @newColor
   */
  public static int withAlphaInt(@ColorInt int color,
      @IntRange(from = 0, to = 0xFF) int alpha) {
    // Alpha must stay within 0..255; bits above that are shifted out of the int.
    return alpha << 24 | (0x00FFFFFF & color);
  }

  /**
   * Return the color with the given blue component.
   *
   * @param color 输入颜色
   * @param blue 新颜色的蓝色比率
   * @return 0xAARRGGBB with the given blue component
   */
  public static int withBlueFloat(@ColorInt int color,
      @FloatRange(from = 0.0f, to = 1.0f) float blue) {
    int intBlue = (int) (255f * blue + .5f);
    return intBlue | (0xFFFFFF00 & color);
  }

  /**
   * Return the color with the given blue component.
   *
   * @param color 输入颜色
   * @param blue 新颜色的蓝色比率
   * @return 0xAARRGGBB with the given blue component
   */
  public static int withBlueInt(@ColorInt int color,
      @IntRange(from = 0, to = 0xFF) int blue) {
    // Blue must stay within 0..255, or it spills into the green byte.
    return blue | (0xFFFFFF00 & color);
  }

  /**
   * Return the color with the given green component.
   *
   * @param color 输入颜色
   * @param green 新颜色的绿色比率
   * @return 0xAARRGGBB with the given green component
   */
  public static int withGreenFloat(@ColorInt int color,
      @FloatRange(from = 0.0f, to = 1.0f) float green) {
    int intGreen = (int) (255f * green + .5f);
    return (intGreen << 8) | (0xFFFF00FF & color);
  }

  /**
   * Return the color with the given green component.
   *
   * @param color 输入颜色
   * @param green 新颜色的绿色比率
   * @return 0xAARRGGBB with the given green component
   */
  public static int withGreenInt(@ColorInt int color,
      @IntRange(from = 0, to = 0xFF) int green) {
    return (green << 8) | (0xFFFF00FF & color);
  }

  /**
   * Return the color with the given red component.
   *
   * @param color 输入颜色
   * @param red 新颜色的红色比率
   * @return 0xAARRGGBB with the given red component
   */
  public static int withRedFloat(@ColorInt int color,
      @FloatRange(from = 0.0f, to = 1.0f) float red) {
    int intRed = (int) (255f * red + .5f);
    return (intRed << 16) | (0xFF00FFFF & color);
  }

  /**
   * Return the color with the given red component.
   *
   * @param color 输入颜色
   * @param red 新颜色的红色比率
   * @return 0xAARRGGBB with the given red component
   */
  public static int withRedInt(@ColorInt int color,
      @IntRange(from = 0, to = 0xFF) int red) {
    return (red << 16) | (0xFF00FFFF & color);
  }
}
