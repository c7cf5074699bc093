/*
 * Tables of drawable resource ids for weather-condition icons, one table per icon style and
 * variant, read by DateUtils.getImageByCode. Each table is indexed by the numeric condition code,
 * so entry i is the icon for code i from 0 through 47, and the final entry is the icon for code
 * 3200. getImageByCode picks a table from the style string in Consts and, for some styles, from
 * the icon type as well. It then returns table[code], or the last element when the code is exactly
 * 3200.
 */
package com.quasavio.weather.myanmar.utils;

import com.quasavio.weather.myanmar.R;

/**
 * Every table has 49 entries, so codes 0 to 47 and the trailing 3200 slot line up by position.
 * Code 48 lands on the 3200 image. In getImageByCode, codes below 0 or above 48 (other than 3200)
 * throw ArrayIndexOutOfBoundsException.
 */
public class ImageSourceUtils {
	/**
	 * Used whenever the style is Consts.ICON_STYLE_HANHMIT, whatever the icon type, so widget and
	 * normal icons come from this one table. Many codes share an image: indexes 0 through 4 all
	 * give condition_style1_widget_0, and index 18 gives condition_style1_widget_13 like indexes
	 * 13 to 16. Inserting or removing an entry shifts every later code onto another code's icon,
	 * so keep exactly one entry per code in order.
	 */
	public static final int[] condition_style1_widget = {
			R.drawable.condition_style1_widget_0, R.drawable.condition_style1_widget_0,
			R.drawable.condition_style1_widget_0, R.drawable.condition_style1_widget_0,
			R.drawable.condition_style1_widget_0, R.drawable.condition_style1_widget_5,
			R.drawable.condition_style1_widget_5, R.drawable.condition_style1_widget_5,
			R.drawable.condition_style1_widget_8, R.drawable.condition_style1_widget_9,
			R.drawable.condition_style1_widget_9, R.drawable.condition_style1_widget_9,
			R.drawable.condition_style1_widget_9, R.drawable.condition_style1_widget_13,
			R.drawable.condition_style1_widget_13, R.drawable.condition_style1_widget_13,
			R.drawable.condition_style1_widget_13, R.drawable.condition_style1_widget_17,
			R.drawable.condition_style1_widget_13, R.drawable.condition_style1_widget_19,
			R.drawable.condition_style1_widget_20, R.drawable.condition_style1_widget_21,
			R.drawable.condition_style1_widget_22, R.drawable.condition_style1_widget_23,
			R.drawable.condition_style1_widget_23, R.drawable.condition_style1_widget_25,
			R.drawable.condition_style1_widget_26, R.drawable.condition_style1_widget_27,
			R.drawable.condition_style1_widget_28, R.drawable.condition_style1_widget_29,
			R.drawable.condition_style1_widget_30, R.drawable.condition_style1_widget_31,
			R.drawable.condition_style1_widget_23, R.drawable.condition_style1_widget_29,
			R.drawable.condition_style1_widget_30, R.drawable.condition_style1_widget_5,
			R.drawable.condition_style1_widget_23, R.drawable.condition_style1_widget_0,
			R.drawable.condition_style1_widget_0, R.drawable.condition_style1_widget_0,
			R.drawable.condition_style1_widget_40, R.drawable.condition_style1_widget_41,
			R.drawable.condition_style1_widget_8, R.drawable.condition_style1_widget_41,
			R.drawable.condition_style1_widget_28, R.drawable.condition_style1_widget_0,
			R.drawable.condition_style1_widget_41, R.drawable.condition_style1_widget_47,
			R.drawable.condition_style1_widget_3200 };

	/**
	 * Chosen for Consts.ICON_STYLE_HIEUNT49 with ICON_TYPE_NORMAL. Example: getImageByCode(45,
	 * ICON_STYLE_HIEUNT49, ICON_TYPE_NORMAL) reads index 45 and returns condition_style3_normal_1,
	 * the same image as codes 1 to 4. Code 3200 reads index length - 1 = 48 and returns
	 * condition_style3_normal_3200.
	 */
	public static final int[] condition_style3_normal = {
			R.drawable.condition_style3_normal_0, R.drawable.condition_style3_normal_1,
			R.drawable.condition_style3_normal_1, R.drawable.condition_style3_normal_1,
			R.drawable.condition_style3_normal_1, R.drawable.condition_style3_normal_5,
			R.drawable.condition_style3_normal_6, R.drawable.condition_style3_normal_7,
			R.drawable.condition_style3_normal_8, R.drawable.condition_style3_normal_8,
			R.drawable.condition_style3_normal_5, R.drawable.condition_style3_normal_11,
			R.drawable.condition_style3_normal_11, R.drawable.condition_style3_normal_8,
			R.drawable.condition_style3_normal_14, R.drawable.condition_style3_normal_15,
			R.drawable.condition_style3_normal_8, R.drawable.condition_style3_normal_6,
			R.drawable.condition_style3_normal_6, R.drawable.condition_style3_normal_19,
			R.drawable.condition_style3_normal_20, R.drawable.condition_style3_normal_21,
			R.drawable.condition_style3_normal_22, R.drawable.condition_style3_normal_23,
			R.drawable.condition_style3_normal_23, R.drawable.condition_style3_normal_25,
			R.drawable.condition_style3_normal_26, R.drawable.condition_style3_normal_27,
			R.drawable.condition_style3_normal_28, R.drawable.condition_style3_normal_29,
			R.drawable.condition_style3_normal_30, R.drawable.condition_style3_normal_31,
			R.drawable.condition_style3_normal_32, R.drawable.condition_style3_normal_33,
			R.drawable.condition_style3_normal_34, R.drawable.condition_style3_normal_6,
			R.drawable.condition_style3_normal_32, R.drawable.condition_style3_normal_37,
			R.drawable.condition_style3_normal_38, R.drawable.condition_style3_normal_38,
			R.drawable.condition_style3_normal_40, R.drawable.condition_style3_normal_15,
			R.drawable.condition_style3_normal_42, R.drawable.condition_style3_normal_15,
			R.drawable.condition_style3_normal_30, R.drawable.condition_style3_normal_1,
			R.drawable.condition_style3_normal_14, R.drawable.condition_style3_normal_40,
			R.drawable.condition_style3_normal_3200 };

	/**
	 * Chosen for ICON_STYLE_HIEUNT49 with ICON_TYPE_WIDGET_NORMAL. It follows
	 * condition_style3_normal position for position, only with widget images. A change to which
	 * image a code gets must be repeated here and in the grey table, or the normal, widget and
	 * grey variants will show different conditions for the same code.
	 */
	public static int[] condition_style3_widget = {
			R.drawable.condition_style3_widget_0, R.drawable.condition_style3_widget_1,
			R.drawable.condition_style3_widget_1, R.drawable.condition_style3_widget_1,
			R.drawable.condition_style3_widget_1, R.drawable.condition_style3_widget_5,
			R.drawable.condition_style3_widget_6, R.drawable.condition_style3_widget_7,
			R.drawable.condition_style3_widget_8, R.drawable.condition_style3_widget_8,
			R.drawable.condition_style3_widget_5, R.drawable.condition_style3_widget_11,
			R.drawable.condition_style3_widget_11, R.drawable.condition_style3_widget_8,
			R.drawable.condition_style3_widget_14, R.drawable.condition_style3_widget_15,
			R.drawable.condition_style3_widget_8, R.drawable.condition_style3_widget_6,
			R.drawable.condition_style3_widget_6, R.drawable.condition_style3_widget_19,
			R.drawable.condition_style3_widget_20, R.drawable.condition_style3_widget_21,
			R.drawable.condition_style3_widget_22, R.drawable.condition_style3_widget_23,
			R.drawable.condition_style3_widget_23, R.drawable.condition_style3_widget_25,
			R.drawable.condition_style3_widget_26, R.drawable.condition_style3_widget_27,
			R.drawable.condition_style3_widget_28, R.drawable.condition_style3_widget_29,
			R.drawable.condition_style3_widget_30, R.drawable.condition_style3_widget_31,
			R.drawable.condition_style3_widget_32, R.drawable.condition_style3_widget_33,
			R.drawable.condition_style3_widget_34, R.drawable.condition_style3_widget_6,
			R.drawable.condition_style3_widget_32, R.drawable.condition_style3_widget_37,
			R.drawable.condition_style3_widget_38, R.drawable.condition_style3_widget_38,
			R.drawable.condition_style3_widget_40, R.drawable.condition_style3_widget_15,
			R.drawable.condition_style3_widget_42, R.drawable.condition_style3_widget_15,
			R.drawable.condition_style3_widget_30, R.drawable.condition_style3_widget_1,
			R.drawable.condition_style3_widget_14, R.drawable.condition_style3_widget_40,
			R.drawable.condition_style3_widget_3200 };

	/**
	 * Chosen for ICON_STYLE_HIEUNT49 with ICON_TYPE_WIDGET_GREY, and laid out like the other two
	 * style3 tables. With that style, an icon type other than the three Consts values selects none
	 * of the three tables, and getImageByCode falls through to R.drawable.condition_3200.
	 */
	public static int[] condition_style3_widget_grey = {
			R.drawable.condition_style3_widget_grey_0, R.drawable.condition_style3_widget_grey_1,
			R.drawable.condition_style3_widget_grey_1, R.drawable.condition_style3_widget_grey_1,
			R.drawable.condition_style3_widget_grey_1, R.drawable.condition_style3_widget_grey_5,
			R.drawable.condition_style3_widget_grey_6, R.drawable.condition_style3_widget_grey_7,
			R.drawable.condition_style3_widget_grey_8, R.drawable.condition_style3_widget_grey_8,
			R.drawable.condition_style3_widget_grey_5, R.drawable.condition_style3_widget_grey_11,
			R.drawable.condition_style3_widget_grey_11, R.drawable.condition_style3_widget_grey_8,
			R.drawable.condition_style3_widget_grey_14, R.drawable.condition_style3_widget_grey_15,
			R.drawable.condition_style3_widget_grey_8, R.drawable.condition_style3_widget_grey_6,
			R.drawable.condition_style3_widget_grey_6, R.drawable.condition_style3_widget_grey_19,
			R.drawable.condition_style3_widget_grey_20, R.drawable.condition_style3_widget_grey_21,
			R.drawable.condition_style3_widget_grey_22, R.drawable.condition_style3_widget_grey_23,
			R.drawable.condition_style3_widget_grey_23, R.drawable.condition_style3_widget_grey_25,
			R.drawable.condition_style3_widget_grey_26, R.drawable.condition_style3_widget_grey_27,
			R.drawable.condition_style3_widget_grey_28, R.drawable.condition_style3_widget_grey_29,
			R.drawable.condition_style3_widget_grey_30, R.drawable.condition_style3_widget_grey_31,
			R.drawable.condition_style3_widget_grey_32, R.drawable.condition_style3_widget_grey_33,
			R.drawable.condition_style3_widget_grey_34, R.drawable.condition_style3_widget_grey_6,
			R.drawable.condition_style3_widget_grey_32, R.drawable.condition_style3_widget_grey_37,
			R.drawable.condition_style3_widget_grey_38, R.drawable.condition_style3_widget_grey_38,
			R.drawable.condition_style3_widget_grey_40, R.drawable.condition_style3_widget_grey_15,
			R.drawable.condition_style3_widget_grey_42, R.drawable.condition_style3_widget_grey_15,
			R.drawable.condition_style3_widget_grey_30, R.drawable.condition_style3_widget_grey_1,
			R.drawable.condition_style3_widget_grey_14, R.drawable.condition_style3_widget_grey_40,
			R.drawable.condition_style3_widget_grey_3200 };

	/**
	 * Chosen for Consts.ICON_STYLE_TOANND whenever the type is not ICON_TYPE_WIDGET_GREY, so
	 * ICON_TYPE_NORMAL also lands here. Almost every code has its own image. The only repeats are
	 * index 10, which reuses _9, index 12, which reuses _11, and index 39, which reuses _38. For
	 * example, code 10 reads index 10 and returns condition_style2_widget_normal_9.
	 */
	public static final int[] condition_style2_widget_normal = {
			R.drawable.condition_style2_widget_normal_0,
			R.drawable.condition_style2_widget_normal_1,
			R.drawable.condition_style2_widget_normal_2,
			R.drawable.condition_style2_widget_normal_3,
			R.drawable.condition_style2_widget_normal_4,
			R.drawable.condition_style2_widget_normal_5,
			R.drawable.condition_style2_widget_normal_6,
			R.drawable.condition_style2_widget_normal_7,
			R.drawable.condition_style2_widget_normal_8,
			R.drawable.condition_style2_widget_normal_9,
			R.drawable.condition_style2_widget_normal_9,
			R.drawable.condition_style2_widget_normal_11,
			R.drawable.condition_style2_widget_normal_11,
			R.drawable.condition_style2_widget_normal_13,
			R.drawable.condition_style2_widget_normal_14,
			R.drawable.condition_style2_widget_normal_15,
			R.drawable.condition_style2_widget_normal_16,
			R.drawable.condition_style2_widget_normal_17,
			R.drawable.condition_style2_widget_normal_18,
			R.drawable.condition_style2_widget_normal_19,
			R.drawable.condition_style2_widget_normal_20,
			R.drawable.condition_style2_widget_normal_21,
			R.drawable.condition_style2_widget_normal_22,
			R.drawable.condition_style2_widget_normal_23,
			R.drawable.condition_style2_widget_normal_24,
			R.drawable.condition_style2_widget_normal_25,
			R.drawable.condition_style2_widget_normal_26,
			R.drawable.condition_style2_widget_normal_27,
			R.drawable.condition_style2_widget_normal_28,
			R.drawable.condition_style2_widget_normal_29,
			R.drawable.condition_style2_widget_normal_30,
			R.drawable.condition_style2_widget_normal_31,
			R.drawable.condition_style2_widget_normal_32,
			R.drawable.condition_style2_widget_normal_33,
			R.drawable.condition_style2_widget_normal_34,
			R.drawable.condition_style2_widget_normal_35,
			R.drawable.condition_style2_widget_normal_36,
			R.drawable.condition_style2_widget_normal_37,
			R.drawable.condition_style2_widget_normal_38,
			R.drawable.condition_style2_widget_normal_38,
			R.drawable.condition_style2_widget_normal_40,
			R.drawable.condition_style2_widget_normal_41,
			R.drawable.condition_style2_widget_normal_42,
			R.drawable.condition_style2_widget_normal_43,
			R.drawable.condition_style2_widget_normal_44,
			R.drawable.condition_style2_widget_normal_45,
			R.drawable.condition_style2_widget_normal_46,
			R.drawable.condition_style2_widget_normal_47,
			R.drawable.condition_style2_widget_normal_3200 };

	/**
	 * Chosen for ICON_STYLE_TOANND only when the type is ICON_TYPE_WIDGET_GREY. It repeats images
	 * at the same three positions as condition_style2_widget_normal (indexes 10, 12 and 39), so
	 * each code gets the grey counterpart of its normal image.
	 */
	public static final int[] condition_style2_widget_grey = {
			R.drawable.condition_style2_widget_grey_0, R.drawable.condition_style2_widget_grey_1,
			R.drawable.condition_style2_widget_grey_2, R.drawable.condition_style2_widget_grey_3,
			R.drawable.condition_style2_widget_grey_4, R.drawable.condition_style2_widget_grey_5,
			R.drawable.condition_style2_widget_grey_6, R.drawable.condition_style2_widget_grey_7,
			R.drawable.condition_style2_widget_grey_8, R.drawable.condition_style2_widget_grey_9,
			R.drawable.condition_style2_widget_grey_9, R.drawable.condition_style2_widget_grey_11,
			R.drawable.condition_style2_widget_grey_11, R.drawable.condition_style2_widget_grey_13,
			R.drawable.condition_style2_widget_grey_14, R.drawable.condition_style2_widget_grey_15,
			R.drawable.condition_style2_widget_grey_16, R.drawable.condition_style2_widget_grey_17,
			R.drawable.condition_style2_widget_grey_18, R.drawable.condition_style2_widget_grey_19,
			R.drawable.condition_style2_widget_grey_20, R.drawable.condition_style2_widget_grey_21,
			R.drawable.condition_style2_widget_grey_22, R.drawable.condition_style2_widget_grey_23,
			R.drawable.condition_style2_widget_grey_24, R.drawable.condition_style2_widget_grey_25,
			R.drawable.condition_style2_widget_grey_26, R.drawable.condition_style2_widget_grey_27,
			R.drawable.condition_style2_widget_grey_28, R.drawable.condition_style2_widget_grey_29,
			R.drawable.condition_style2_widget_grey_30, R.drawable.condition_style2_widget_grey_31,
			R.drawable.condition_style2_widget_grey_32, R.drawable.condition_style2_widget_grey_33,
			R.drawable.condition_style2_widget_grey_34, R.drawable.condition_style2_widget_grey_35,
			R.drawable.condition_style2_widget_grey_36, R.drawable.condition_style2_widget_grey_37,
			R.drawable.condition_style2_widget_grey_38, R.drawable.condition_style2_widget_grey_38,
			R.drawable.condition_style2_widget_grey_40, R.drawable.condition_style2_widget_grey_41,
			R.drawable.condition_style2_widget_grey_42, R.drawable.condition_style2_widget_grey_43,
			R.drawable.condition_style2_widget_grey_44, R.drawable.condition_style2_widget_grey_45,
			R.drawable.condition_style2_widget_grey_46, R.drawable.condition_style2_widget_grey_47,
			R.drawable.condition_style2_widget_grey_3200 };
}
