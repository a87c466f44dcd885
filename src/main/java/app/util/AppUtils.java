/*
 * Gathers static helpers for the app. There are tables of attribute resource ids, and a table of
 * space strings indexed by width. There are also URL resolution, string membership and blank
 * checks, and a way to join two components into one composite. As a ValueSupplier, its get method
 * returns the current value read from the shared config flags. The helpers keep no mutable state,
 * so none of them depends on the others or on the order of calls.
 */
package app.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Objects;

import components.Component;
import components.CompositeComponent;

import config.ConfigFlags;

/**
 * All fields are static final, so the single INSTANCE is only needed where a ValueSupplier object
 * is required.
 */
public final class AppUtils implements ValueSupplier {
    /**
     * Shared instance handed out wherever this class is used as a ValueSupplier.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    /**
     * Each of these arrays lists attribute resource ids from android.R.attr and the app's own
     * R.attr. An id's position in its array is its index, so code that reads values by position
     * depends on this exact order.
     */
    public static final int[] ScrollBehaviorAttrs = {com.yapkazan.mobile.R.attr.layout_scrollFlags,
            com.yapkazan.mobile.R.attr.layout_scrollInterpolator};
    public static final int[] FabCradleAttrs = {com.yapkazan.mobile.R.attr.backgroundTint,
            com.yapkazan.mobile.R.attr.elevation,
            com.yapkazan.mobile.R.attr.fabAlignmentMode, com.yapkazan.mobile.R.attr.fabAnimationMode,
            com.yapkazan.mobile.R.attr.fabCradleMargin, com.yapkazan.mobile.R.attr.fabCradleRoundedCornerRadius,
            com.yapkazan.mobile.R.attr.fabCradleVerticalOffset, com.yapkazan.mobile.R.attr.hideOnScroll,
            com.yapkazan.mobile.R.attr.paddingBottomSystemWindowInsets,
            com.yapkazan.mobile.R.attr.paddingLeftSystemWindowInsets,
            com.yapkazan.mobile.R.attr.paddingRightSystemWindowInsets};
    public static final int[] NavigationItemAttrs = {com.yapkazan.mobile.R.attr.backgroundTint,
            com.yapkazan.mobile.R.attr.elevation,
            com.yapkazan.mobile.R.attr.itemBackground, com.yapkazan.mobile.R.attr.itemHorizontalTranslationEnabled,
            com.yapkazan.mobile.R.attr.itemIconSize, com.yapkazan.mobile.R.attr.itemIconTint,
            com.yapkazan.mobile.R.attr.itemRippleColor, com.yapkazan.mobile.R.attr.itemTextAppearanceActive,
            com.yapkazan.mobile.R.attr.itemTextAppearanceInactive, com.yapkazan.mobile.R.attr.itemTextColor,
            com.yapkazan.mobile.R.attr.labelVisibilityMode, com.yapkazan.mobile.R.attr.menu};
    /**
     * The platform elevation id comes first here, ahead of the app's attributes, and the order
     * must be kept if entries are added.
     */
    public static final int[] SheetBehaviorAttrs = {android.R.attr.elevation,
            com.yapkazan.mobile.R.attr.backgroundTint,
            com.yapkazan.mobile.R.attr.behavior_draggable, com.yapkazan.mobile.R.attr.behavior_expandedOffset,
            com.yapkazan.mobile.R.attr.behavior_fitToContents, com.yapkazan.mobile.R.attr.behavior_halfExpandedRatio,
            com.yapkazan.mobile.R.attr.behavior_hideable, com.yapkazan.mobile.R.attr.behavior_peekHeight,
            com.yapkazan.mobile.R.attr.behavior_saveFlags, com.yapkazan.mobile.R.attr.behavior_skipCollapsed,
            com.yapkazan.mobile.R.attr.gestureInsetBottomIgnored, com.yapkazan.mobile.R.attr.shapeAppearance,
            com.yapkazan.mobile.R.attr.shapeAppearanceOverlay};
    public static final int[] ChipAttrs = {android.R.attr.textAppearance, android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable,
            com.yapkazan.mobile.R.attr.checkedIcon, com.yapkazan.mobile.R.attr.checkedIconEnabled,
            com.yapkazan.mobile.R.attr.checkedIconTint, com.yapkazan.mobile.R.attr.checkedIconVisible,
            com.yapkazan.mobile.R.attr.chipBackgroundColor, com.yapkazan.mobile.R.attr.chipCornerRadius,
            com.yapkazan.mobile.R.attr.chipEndPadding, com.yapkazan.mobile.R.attr.chipIcon,
            com.yapkazan.mobile.R.attr.chipIconEnabled, com.yapkazan.mobile.R.attr.chipIconSize,
            com.yapkazan.mobile.R.attr.chipIconTint, com.yapkazan.mobile.R.attr.chipIconVisible,
            com.yapkazan.mobile.R.attr.chipMinHeight, com.yapkazan.mobile.R.attr.chipMinTouchTargetSize,
            com.yapkazan.mobile.R.attr.chipStartPadding, com.yapkazan.mobile.R.attr.chipStrokeColor,
            com.yapkazan.mobile.R.attr.chipStrokeWidth, com.yapkazan.mobile.R.attr.chipSurfaceColor,
            com.yapkazan.mobile.R.attr.closeIcon, com.yapkazan.mobile.R.attr.closeIconEnabled,
            com.yapkazan.mobile.R.attr.closeIconEndPadding, com.yapkazan.mobile.R.attr.closeIconSize,
            com.yapkazan.mobile.R.attr.closeIconStartPadding, com.yapkazan.mobile.R.attr.closeIconTint,
            com.yapkazan.mobile.R.attr.closeIconVisible, com.yapkazan.mobile.R.attr.ensureMinTouchTargetSize,
            com.yapkazan.mobile.R.attr.hideMotionSpec, com.yapkazan.mobile.R.attr.iconEndPadding,
            com.yapkazan.mobile.R.attr.iconStartPadding, com.yapkazan.mobile.R.attr.rippleColor,
            com.yapkazan.mobile.R.attr.shapeAppearance, com.yapkazan.mobile.R.attr.shapeAppearanceOverlay,
            com.yapkazan.mobile.R.attr.showMotionSpec, com.yapkazan.mobile.R.attr.textEndPadding,
            com.yapkazan.mobile.R.attr.textStartPadding};
    public static final int[] ChipGroupAttrs = {com.yapkazan.mobile.R.attr.checkedChip,
            com.yapkazan.mobile.R.attr.chipSpacing,
            com.yapkazan.mobile.R.attr.chipSpacingHorizontal, com.yapkazan.mobile.R.attr.chipSpacingVertical,
            com.yapkazan.mobile.R.attr.selectionRequired, com.yapkazan.mobile.R.attr.singleLine,
            com.yapkazan.mobile.R.attr.singleSelection};
    public static final int[] ClockFaceAttrs = {com.yapkazan.mobile.R.attr.clockFaceBackgroundColor,
            com.yapkazan.mobile.R.attr.clockNumberTextColor};
    public static final int[] ClockHandAttrs = {com.yapkazan.mobile.R.attr.clockHandColor,
            com.yapkazan.mobile.R.attr.materialCircleRadius, com.yapkazan.mobile.R.attr.selectorSize};
    public static final int[] AutoHideShrinkAttrs = {com.yapkazan.mobile.R.attr.behavior_autoHide,
            com.yapkazan.mobile.R.attr.behavior_autoShrink};
    /**
     * The platform enabled id comes first, followed by the app's attributes for this group.
     */
    public static final int[] FabAttrs = {android.R.attr.enabled, com.yapkazan.mobile.R.attr.backgroundTint,
            com.yapkazan.mobile.R.attr.backgroundTintMode, com.yapkazan.mobile.R.attr.borderWidth,
            com.yapkazan.mobile.R.attr.elevation, com.yapkazan.mobile.R.attr.ensureMinTouchTargetSize,
            com.yapkazan.mobile.R.attr.fabCustomSize, com.yapkazan.mobile.R.attr.fabSize,
            com.yapkazan.mobile.R.attr.hideMotionSpec, com.yapkazan.mobile.R.attr.hoveredFocusedTranslationZ,
            com.yapkazan.mobile.R.attr.maxImageSize, com.yapkazan.mobile.R.attr.pressedTranslationZ,
            com.yapkazan.mobile.R.attr.rippleColor, com.yapkazan.mobile.R.attr.shapeAppearance,
            com.yapkazan.mobile.R.attr.shapeAppearanceOverlay, com.yapkazan.mobile.R.attr.showMotionSpec,
            com.yapkazan.mobile.R.attr.useCompatPadding};
    public static final int[] AutoHideAttrs = {com.yapkazan.mobile.R.attr.behavior_autoHide};
    public static final int[] FlowSpacingAttrs = {com.yapkazan.mobile.R.attr.itemSpacing,
            com.yapkazan.mobile.R.attr.lineSpacing};
    public static final int[] ForegroundAttrs = {android.R.attr.foreground, android.R.attr.foregroundGravity,
            com.yapkazan.mobile.R.attr.foregroundInsidePadding};
    public static final int[] SystemWindowInsetsAttrs = {com.yapkazan.mobile.R.attr.paddingBottomSystemWindowInsets,
            com.yapkazan.mobile.R.attr.paddingLeftSystemWindowInsets,
            com.yapkazan.mobile.R.attr.paddingRightSystemWindowInsets};
    public static final int[] InputTypeAttrs = {android.R.attr.inputType};
    public static final int[] ButtonAttrs = {android.R.attr.background, android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            com.yapkazan.mobile.R.attr.backgroundTint, com.yapkazan.mobile.R.attr.backgroundTintMode,
            com.yapkazan.mobile.R.attr.cornerRadius, com.yapkazan.mobile.R.attr.elevation,
            com.yapkazan.mobile.R.attr.icon, com.yapkazan.mobile.R.attr.iconGravity,
            com.yapkazan.mobile.R.attr.iconPadding, com.yapkazan.mobile.R.attr.iconSize,
            com.yapkazan.mobile.R.attr.iconTint, com.yapkazan.mobile.R.attr.iconTintMode,
            com.yapkazan.mobile.R.attr.rippleColor, com.yapkazan.mobile.R.attr.shapeAppearance,
            com.yapkazan.mobile.R.attr.shapeAppearanceOverlay, com.yapkazan.mobile.R.attr.strokeColor,
            com.yapkazan.mobile.R.attr.strokeWidth};
    public static final int[] ButtonGroupAttrs = {com.yapkazan.mobile.R.attr.checkedButton,
            com.yapkazan.mobile.R.attr.selectionRequired, com.yapkazan.mobile.R.attr.singleSelection};
    public static final int[] CalendarAttrs = {android.R.attr.windowFullscreen,
            com.yapkazan.mobile.R.attr.dayInvalidStyle,
            com.yapkazan.mobile.R.attr.daySelectedStyle, com.yapkazan.mobile.R.attr.dayStyle,
            com.yapkazan.mobile.R.attr.dayTodayStyle, com.yapkazan.mobile.R.attr.nestedScrollable,
            com.yapkazan.mobile.R.attr.rangeFillColor, com.yapkazan.mobile.R.attr.yearSelectedStyle,
            com.yapkazan.mobile.R.attr.yearStyle, com.yapkazan.mobile.R.attr.yearTodayStyle};
    public static final int[] CalendarItemAttrs = {android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom, com.yapkazan.mobile.R.attr.itemFillColor,
            com.yapkazan.mobile.R.attr.itemShapeAppearance, com.yapkazan.mobile.R.attr.itemShapeAppearanceOverlay,
            com.yapkazan.mobile.R.attr.itemStrokeColor, com.yapkazan.mobile.R.attr.itemStrokeWidth,
            com.yapkazan.mobile.R.attr.itemTextColor};
    /**
     * Holds the same two ids, in the same order, as ThemeColorTintAttrs below.
     */
    public static final int[] ButtonTintAttrs = {com.yapkazan.mobile.R.attr.buttonTint,
            com.yapkazan.mobile.R.attr.useMaterialThemeColors};
    public static final int[] ThemeColorTintAttrs = {com.yapkazan.mobile.R.attr.buttonTint,
            com.yapkazan.mobile.R.attr.useMaterialThemeColors};
    public static final int[] ShapeAppearanceAttrs = {com.yapkazan.mobile.R.attr.shapeAppearance,
            com.yapkazan.mobile.R.attr.shapeAppearanceOverlay};
    /**
     * Includes both the platform lineHeight id and the app's own lineHeight id, which are separate
     * resource ids. TextLineHeightAttrs below ends with the same two ids.
     */
    public static final int[] LetterSpacingAttrs = {android.R.attr.letterSpacing, android.R.attr.lineHeight,
            com.yapkazan.mobile.R.attr.lineHeight};
    public static final int[] TextLineHeightAttrs = {android.R.attr.textAppearance, android.R.attr.lineHeight,
            com.yapkazan.mobile.R.attr.lineHeight};
    public static final int[] NavigationIconTintAttrs = {com.yapkazan.mobile.R.attr.navigationIconTint};
    public static final int[] CircleRadiusAttrs = {com.yapkazan.mobile.R.attr.materialCircleRadius};
    public static final int[] OverlapTopAttrs = {com.yapkazan.mobile.R.attr.behavior_overlapTop};
    public static final int[] CornerAttrs = {com.yapkazan.mobile.R.attr.cornerFamily,
            com.yapkazan.mobile.R.attr.cornerFamilyBottomLeft, com.yapkazan.mobile.R.attr.cornerFamilyBottomRight,
            com.yapkazan.mobile.R.attr.cornerFamilyTopLeft, com.yapkazan.mobile.R.attr.cornerFamilyTopRight,
            com.yapkazan.mobile.R.attr.cornerSize, com.yapkazan.mobile.R.attr.cornerSizeBottomLeft,
            com.yapkazan.mobile.R.attr.cornerSizeBottomRight, com.yapkazan.mobile.R.attr.cornerSizeTopLeft,
            com.yapkazan.mobile.R.attr.cornerSizeTopRight};
    public static final int[] InlineActionLayoutAttrs = {android.R.attr.maxWidth,
            com.yapkazan.mobile.R.attr.actionTextColorAlpha,
            com.yapkazan.mobile.R.attr.animationMode, com.yapkazan.mobile.R.attr.backgroundOverlayColorAlpha,
            com.yapkazan.mobile.R.attr.backgroundTint, com.yapkazan.mobile.R.attr.backgroundTintMode,
            com.yapkazan.mobile.R.attr.elevation, com.yapkazan.mobile.R.attr.maxActionInlineWidth};
    /**
     * The platform fontFamily and the app's fontFamily are separate entries, at indexes 10 and 12.
     */
    public static final int[] TextAppearanceAttrs = {android.R.attr.textSize, android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, com.yapkazan.mobile.R.attr.fontFamily,
            com.yapkazan.mobile.R.attr.fontVariationSettings, com.yapkazan.mobile.R.attr.textAllCaps,
            com.yapkazan.mobile.R.attr.textLocale};
    public static final int[] FocusedRectAttrs = {com.yapkazan.mobile.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] TextInputAttrs = {android.R.attr.enabled, android.R.attr.textColorHint,
            android.R.attr.hint,
            com.yapkazan.mobile.R.attr.boxBackgroundColor, com.yapkazan.mobile.R.attr.boxBackgroundMode,
            com.yapkazan.mobile.R.attr.boxCollapsedPaddingTop, com.yapkazan.mobile.R.attr.boxCornerRadiusBottomEnd,
            com.yapkazan.mobile.R.attr.boxCornerRadiusBottomStart, com.yapkazan.mobile.R.attr.boxCornerRadiusTopEnd,
            com.yapkazan.mobile.R.attr.boxCornerRadiusTopStart, com.yapkazan.mobile.R.attr.boxStrokeColor,
            com.yapkazan.mobile.R.attr.boxStrokeErrorColor, com.yapkazan.mobile.R.attr.boxStrokeWidth,
            com.yapkazan.mobile.R.attr.boxStrokeWidthFocused, com.yapkazan.mobile.R.attr.counterEnabled,
            com.yapkazan.mobile.R.attr.counterMaxLength, com.yapkazan.mobile.R.attr.counterOverflowTextAppearance,
            com.yapkazan.mobile.R.attr.counterOverflowTextColor, com.yapkazan.mobile.R.attr.counterTextAppearance,
            com.yapkazan.mobile.R.attr.counterTextColor, com.yapkazan.mobile.R.attr.endIconCheckable,
            com.yapkazan.mobile.R.attr.endIconContentDescription, com.yapkazan.mobile.R.attr.endIconDrawable,
            com.yapkazan.mobile.R.attr.endIconMode, com.yapkazan.mobile.R.attr.endIconTint,
            com.yapkazan.mobile.R.attr.endIconTintMode, com.yapkazan.mobile.R.attr.errorContentDescription,
            com.yapkazan.mobile.R.attr.errorEnabled, com.yapkazan.mobile.R.attr.errorIconDrawable,
            com.yapkazan.mobile.R.attr.errorIconTint, com.yapkazan.mobile.R.attr.errorIconTintMode,
            com.yapkazan.mobile.R.attr.errorTextAppearance, com.yapkazan.mobile.R.attr.errorTextColor,
            com.yapkazan.mobile.R.attr.expandedHintEnabled, com.yapkazan.mobile.R.attr.helperText,
            com.yapkazan.mobile.R.attr.helperTextEnabled, com.yapkazan.mobile.R.attr.helperTextTextAppearance,
            com.yapkazan.mobile.R.attr.helperTextTextColor, com.yapkazan.mobile.R.attr.hintAnimationEnabled,
            com.yapkazan.mobile.R.attr.hintEnabled, com.yapkazan.mobile.R.attr.hintTextAppearance,
            com.yapkazan.mobile.R.attr.hintTextColor, com.yapkazan.mobile.R.attr.passwordToggleContentDescription,
            com.yapkazan.mobile.R.attr.passwordToggleDrawable, com.yapkazan.mobile.R.attr.passwordToggleEnabled,
            com.yapkazan.mobile.R.attr.passwordToggleTint, com.yapkazan.mobile.R.attr.passwordToggleTintMode,
            com.yapkazan.mobile.R.attr.placeholderText, com.yapkazan.mobile.R.attr.placeholderTextAppearance,
            com.yapkazan.mobile.R.attr.placeholderTextColor, com.yapkazan.mobile.R.attr.prefixText,
            com.yapkazan.mobile.R.attr.prefixTextAppearance, com.yapkazan.mobile.R.attr.prefixTextColor,
            com.yapkazan.mobile.R.attr.shapeAppearance, com.yapkazan.mobile.R.attr.shapeAppearanceOverlay,
            com.yapkazan.mobile.R.attr.startIconCheckable, com.yapkazan.mobile.R.attr.startIconContentDescription,
            com.yapkazan.mobile.R.attr.startIconDrawable, com.yapkazan.mobile.R.attr.startIconTint,
            com.yapkazan.mobile.R.attr.startIconTintMode, com.yapkazan.mobile.R.attr.suffixText,
            com.yapkazan.mobile.R.attr.suffixTextAppearance, com.yapkazan.mobile.R.attr.suffixTextColor};
    public static final int[] ThemeEnforcementAttrs = {android.R.attr.textAppearance,
            com.yapkazan.mobile.R.attr.enforceMaterialTheme,
            com.yapkazan.mobile.R.attr.enforceTextAppearance};
    /**
     * Index n holds a string of exactly n spaces, for n from 0 to 10. For example, SPACES[4] has
     * length 4. Any index above 10 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] SPACES = {"", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ",
            "         ", "          "};

    /**
     * Resolves reference against base after two adjustments to the inputs. reference must not be
     * null, and a malformed result throws MalformedURLException.
     */
    public static URL resolveUrl(final URL base, String reference) throws MalformedURLException {
        if (reference.startsWith("?")) {
            reference = base.getPath() + reference;
        }
        URL context = base;
        // This branch runs only for references that start with a dot, such as "./x" or "../x".
        if (reference.indexOf('.') == 0) {
            if (base.getFile().indexOf('/') != 0) {
                // The context is rebuilt only from the protocol, host, port and the slash-prefixed
                // file. The port stays -1 when the base had none.
                context = new URL(base.getProtocol(), base.getHost(), base.getPort(), "/" + base.getFile());
            }
        }
        // The given base is used unless the slash adjustment applied. base itself is never
        // modified.
        return new URL(context, reference);
    }

    /**
     * The value is returned as an Object, and its runtime type is whatever readValue gives back.
     */
    @Override
    public Object get() {
        // Reads the field so that Flags is initialized before the value is fetched.
        final FlagSource source = Flags.source;
        return ConfigFlags.INSTANCE.values().readValue();
    }
    /**
     * Scans the varargs array in order and stops at the first element equal to s. An empty array
     * gives false. A null s gives false because equals(null) is false. A null element in the array
     * throws NullPointerException.
     */
    public static boolean containsString(String s, String... array) {
        for (String a : array) {
            if (a.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires the array to be sorted in ascending natural String order; on an unsorted array the
     * result is undefined. A non-negative binarySearch result means s was found. An empty array
     * gives false without any comparison. A null s with a non-empty array throws
     * NullPointerException from compareTo.
     */
    public static boolean containsSorted(String s, String[] array) {
        return Arrays.binarySearch(array, s) >= 0;
    }

    /**
     * Returns true for null, for the empty string, and for strings made only of the five
     * characters isWhitespace accepts.
     */
    public static boolean isBlank(final String s) {
        if (s != null) {
            if (s.length() == 0) {
                return true;
            }
            // The loop steps one char at a time, even though it reads code points. A surrogate
            // pair is never in the whitespace set, so whichever half is read, the loop returns
            // false. For example, " \t" gives true, while " a" returns false at i = 1.
            for (int i = 0, length = s.length(); i < length; i++) {
                if (!isWhitespace(s.codePointAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Accepts only space, tab, newline, form feed and carriage return. Unlike
     * Character.isWhitespace, it rejects the vertical tab and any non-ASCII space.
     */
    public static boolean isWhitespace(int codePoint) {
        return codePoint == ' ' || codePoint == '\t' || codePoint == '\n' || codePoint == '\f' || codePoint == '\r';
    }

    public static Component combine(final Component first, final Component second) {
        // Only first is checked here, and a null first throws NullPointerException. A null second
        // is passed on unchanged.
        Objects.requireNonNull(first);
        // The fixed-size list keeps first before second, and the composite receives exactly these
        // two entries.
        return new CompositeComponent(Arrays.asList(first, second));
    }
}
