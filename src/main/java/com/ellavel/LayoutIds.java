/*
 * Holds 55 int constants, one per name. Their values run from 2130903040 to 2130903094 with no
 * gaps or repeats, and follow the ASCII order of the field names. Most fields are set where they
 * are declared. The others are blank finals, each assigned once in the static block. That block
 * runs during class initialization, in textual order with the inline initializers. The compiler
 * copies the inline values into any code that reads them; the block-assigned values are read from
 * this class at run time.
 */
package com.ellavel;

public final class LayoutIds {
	/**
	 * This field is initialized with a constant expression, so it can serve as a switch case
	 * label. A field like footer, assigned in the static block, cannot.
	 */
	public static final int videoarticle=2130903081;

	/**
	 * This is a blank final, so the static block must assign it exactly once. Dropping that
	 * assignment, or adding a second one, stops the class from compiling.
	 */
	public static final int home_gallery;

	public static final int headlist=2130903056;
	
	public static final int wb_zhuanfa=2130903094;

	public static final int wb_weiboguanli;

	public static final int setting=2130903072;

	public static final int set_main_list_item=2130903071;
	
	public static final int set_main_activity=2130903070;

	public static final int second_text;

	public static final int main_list;

	public static final int main;
	
	public static final int init_ui=2130903060;

	public static final int home_item;

	public static final int head;

	public static final int footer;

	public static final int extral=2130903053;

	public static final int draw_detail_pager;

	public static final int draw_detail_fragment;

	public static final int controler=2130903049;

	public static final int bigimage_new;

	public static final int bigimage_down;

	public static final int article_comments=2130903046;

	public static final int article_comment_items=2130903045;

	public static final int article_bigimage;

	public static final int article;

	public static final int aritcle_share;

	public static final int adheader;

	public static final int list_load=2130903061;

	public static final int showimageview;

	public static final int wb_imageview;

	public static final int st_feedback;

	public static final int st_shoucang;

	public static final int st_textsize;

	public static final int st_version;

	public static final int wb_bangding;

	public static final int wb_comment_items;

	public static final int wb_content;

	public static final int wb_content_title=2130903086;

	public static final int wb_list=2130903088;

	public static final int wb_list_header;

	public static final int wb_list_items=2130903090;

	public static final int wb_pinglun;

	public static final int wb_weiboguanli_list;

	public static final int wb_common_title=2130903084;

	public static final int home;

	static {
		// Moving a value from here into an inline initializer changes nothing at run time. It does
		// make the field a compile-time constant, so callers keep a copied value until they are
		// recompiled.
		footer = 2130903054;
		head = 2130903055;
		main = 2130903064;
		main_list = 2130903066;

		second_text = 2130903069;

		showimageview = 2130903073;
		wb_imageview = 2130903087;

		st_feedback = 2130903074;
 		st_shoucang = 2130903075;
		st_textsize = 2130903076;
		st_version = 2130903078;
		
		wb_bangding = 2130903082; //绑定界面
		wb_comment_items = 2130903083;
		wb_content = 2130903085;
		wb_list_header = 2130903089;
		wb_pinglun = 2130903091;
		wb_weiboguanli_list = 2130903093;//微博管理列表

		home_gallery = 2130903058;
		wb_weiboguanli = 2130903092;
		home_item = 2130903059;
		draw_detail_pager = 2130903051;
		draw_detail_fragment = 2130903050;
		bigimage_new = 2130903048;
		bigimage_down = 2130903047;
		article_bigimage = 2130903044;
		article = 2130903043;
		aritcle_share = 2130903042;
		adheader = 2130903041;
		home = 2130903057;
	}

	/**
	 * This field is declared after the static block but is still an inline constant. Its value
	 * fits the same alphabetical sequence as the fields above.
	 */
	public static final int draw_grid_fragment=2130903052;

	public static final int activity_comment=2130903040;

	public static final int part_bar=2130903067;

	public static final int main_drawing=2130903065;

	public static final int listitem_pic=2130903063;

	public static final int listitem=2130903062;

	public static final int player_main=2130903068;

	public static final int st_title=2130903077;

	public static final int st_weiboguanli=2130903079;

	public static final int st_weiboguanli_list=2130903080;

}
