/*
 * Plain settings for rounded corners, border and shadow. It is off by default, with corner radius,
 * border width and shadow radius all 3, and each setter stores any value unchecked, including
 * negatives.
 */
package ui.image;

public class ImageStyle {
    /**
     * 默认关闭圆角样式
     */
    public boolean enabled = false;

    /**
     * 圆角半径
     */
    public float cornerRadius = 3;

    /**
     * 边框宽度
     */
    public float borderWidth = 3;

    /**
     * 阴影颜色（ARGB）
     * 示例：0xAA000000
     */
    public int shadowColor = 0xAA000000;

    /**
     * 阴影半径
     */
    public float shadowRadius = 3;

    public float getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    /**
     * Expects ARGB packed into an int. The default's 0xAA alpha is 170 of 255, about two thirds
     * opaque.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }
}
