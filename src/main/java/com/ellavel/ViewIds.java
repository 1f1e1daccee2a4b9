/*
 * Gives names to int values as public static final fields. Many are set inline, so they are
 * compile-time constants that the compiler copies into code that reads them. The others are blank
 * finals, each followed by its own static block that assigns it once. All the static blocks and
 * inline initializers run in textual order when the class is first initialized. Reading a
 * block-assigned field triggers that initialization. Fields that share a prefix often hold
 * adjacent values, as in the button, main_part, head_ and draw_ groups.
 */
package com.ellavel;

public final class ViewIds {
	/**
	 * This is the first block-assigned field. It gets its value only when the static block right
	 * after it runs, so it cannot be a switch case label. list_date below can be one, because it
	 * is initialized with a constant expression.
	 */
	public static final int adwebview;
	static {
		adwebview=2131361824;
	}
	
	public static final int list_date=2131361904;
	
	public static final int yuandian;
	static {
		yuandian=2131361899;
	}
	
	/**
	 * This field differs only in letter case from ProgressBar further down. That one holds
	 * 2131361952 instead of 2131361848. Java names are case-sensitive, so these are two separate
	 * fields.
	 */
	public static final int progressBar=2131361848;
	
	public static final int prog_text;
	static {
		prog_text=2131361823;
	}
	
	public static final int head_item_author;
	static {
		head_item_author=2131361897;
	}
	
	public static final int footer_pb;
	static {
		footer_pb=2131361875;
	}
	
	public static final int infomationlist;
	static {
		infomationlist=2131361913;
	}
	
	public static final int home_item_image;
	static {
		home_item_image=2131361894;
	}
	
	public static final int head_item_date;
	static {
		head_item_date=2131361896;
	}
	
	public static final int textsize=2131361941;
	
	public static final int ver=2131361965;
	
	/**
	 * The main_partN values rise by one with N, from main_part1 at 2131361926 to main_part5 at
	 * 2131361930. The fields themselves are declared in the order 3, 2, 1, 5, 4.
	 */
	public static final int main_part3=2131361928;
	
	public static final int main_part2=2131361927;
	
	public static final int main_part1=2131361926;
	
	public static final int main_part5=2131361930;
	
	public static final int main_part4=2131361929;
	
	/**
	 * This is not the same field as zishu_textView later on. Only the letter case of one character
	 * differs, and the values are 2131361803 here and 2131361796 there.
	 */
	public static final int zishu_textview;
	static {
		zishu_textview=2131361803;
	}
	
	/**
	 * Despite the capital letter, this is a plain int field holding 2131361952. The lowercase
	 * progressBar above is a different field.
	 */
	public static final int ProgressBar;
	static {
		ProgressBar=2131361952;
	}
	
	/**
	 * button1 to button5 hold 2131361839 to 2131361843, one apart in suffix order, whatever the
	 * order of declaration.
	 */
	public static final int button2=2131361840;
	
	public static final int button1=2131361839;
	
	public static final int handler=2131361865;
	
	public static final int button4=2131361842;
	
	public static final int button3=2131361841;
	
	public static final int button5=2131361843;
	
	/**
	 * zf_username holds 2131362006, while wb_zf_username further down holds 2131362013. They are
	 * separate fields despite the shared ending.
	 */
	public static final int zf_username;
	static {
		zf_username=2131362006;
	}
	
	public static final int head_image=2131361883;
	
	public static final int head_text=2131361884;
	
	public static final int frameLayout=2131361847;
	
	public static final int common_title_text=2131361934;
	
	public static final int weiboguanli_list;
	static {
		weiboguanli_list=2131361972;
	}
	
	public static final int top_Gallery;
	static {
		top_Gallery=2131361891;
	}
	
	public static final int wb_commenter_name;
	static {
		wb_commenter_name=2131361988;
	}
	
	public static final int show_img;
	static {
		show_img=2131361951;
	}
	
	public static final int title=2131361950;
	
	public static final int setting_tv_textsize=2131361940;
	
	public static final int left;
	static {
		left=2131361892;
	}
	
	public static final int top_bar;
	static {
		top_bar=2131361854;
	}
	
	public static final int qq_info;
	static {
		qq_info=2131361955;
	}
	
	public static final int slidingdrawer;
	static {
		slidingdrawer=2131361864;
	}
	
	public static final int titlebar=2131361792;
	
	public static final int back_btn;
	static {
		back_btn=2131361855;
	}
	
	/**
	 * The head_ fields here take consecutive values: head_rootLayout 2131361877,
	 * head_contentLayout 2131361878, head_arrowImageView 2131361879, head_progressBar 2131361880,
	 * head_tipsTextView 2131361881, this field 2131361882, head_image 2131361883 and head_text
	 * 2131361884.
	 */
	public static final int head_lastUpdatedTextView;
	static {
		head_lastUpdatedTextView=2131361882;
	}
	
	public static final int comment_back=2131361793;
	
	public static final int bottom_bar;
	static {
		bottom_bar=2131361860;
	}
	
	public static final int head_contentLayout=2131361878;
	
	public static final int duration=2131361846;
	
	/**
	 * big, middle and samll take 2131361962, 2131361963 and 2131361964.
	 */
	public static final int big;
	static {
		big=2131361962;
	}
	
	public static final int wb_status;
	static {
		wb_status=2131362007;
	}
	
	public static final int st_weibo_title2;
	static {
		st_weibo_title2=2131361978;
	}
	
	public static final int wb_checkbox;
	static {
		wb_checkbox=2131362018;
	}
	
	public static final int prblist=2131361836;
	
	public static final int gridView=2131361869;
	
	public static final int paly_fav=2131361872;
	
	public static final int content_share;
	static {
		content_share=2131361801;
	}
	
	public static final int myimageview;
	static {
		myimageview=2131362004;
	}
	
	public static final int wb_pinglun_conmment;
	static {
		wb_pinglun_conmment=2131362017;
	}
	
	public static final int wb_bangding_title=2131361981;
	
	/**
	 * This field shares its simple name with LayoutIds.wb_pinglun, which holds 2130903091. If both
	 * are statically imported, writing the bare name does not compile, so code that uses both must
	 * qualify them with the class name.
	 */
	public static final int wb_pinglun;
	static {
		wb_pinglun=2131361994;
	}
	
	public static final int wb_comment_time;
	static {
		wb_comment_time=2131361989;
	}
	
	public static final int article_more_btn;
	static {
		article_more_btn=2131361821;
	}
	
	public static final int vb_jidu=2131361974;
	
	public static final int second_items;
	static {
		second_items=2131361915;
	}
	
	/**
	 * This field comes just before main_part1_move to main_part5_move, which take the next five
	 * values, 2131361921 to 2131361925, in suffix order.
	 */
	public static final int main_part_move=2131361920;
	
	public static final int move_items;
	static {
		move_items=2131361914;
	}
	
	public static final int weibo_zc_t;
	static {
		weibo_zc_t=2131361805;
	}
	
	public static final int send_btn=2131361794;
	
	public static final int article_comment_des=2131361831;
	
	public static final int load_text;
	static {
		load_text=2131361808;
	}
	
	public static final int draw_forward;
	static {
		draw_forward=2131361858;
	}
	
	public static final int article_comment_img=2131361835;
	
	public static final int wb_myimageview_img;
	static {
		wb_myimageview_img=2131362000;
	}
	
	public static final int wb_bangding_webview;
	static {
		wb_bangding_webview=2131361987;
	}
	
	public static final int wb_myimageview_point;
	static {
		wb_myimageview_point=2131362001;
	}
	
	public static final int article_webview;
	static {
		article_webview=2131361817;
	}
	
	public static final int footer_text;
	static {
		footer_text=2131361876;
	}
	
	/**
	 * draw_fav, draw_forward, draw_download, bottom_bar, draw_toolbar, this field and draw_next
	 * hold the consecutive values 2131361857 to 2131361863.
	 */
	public static final int draw_previous;
	static {
		draw_previous=2131361862;
	}
	
	public static final int st_weibo_xuanze;
	static {
		st_weibo_xuanze=2131361979;
	}
	
	public static final int image_info;
	static {
		image_info=2131361827;
	}
	
	public static final int head_rootLayout=2131361877;
	
	public static final int wb_time;
	static {
		wb_time=2131361999;
	}
	
	public static final int st_weibo_title;
	static {
		st_weibo_title=2131361977;
	}
	
	public static final int main_part1_move;
	static {
		main_part1_move=2131361921;
	}
	
	public static final int main_part5_move;
	static {
		main_part5_move=2131361925;
	}
	
	public static final int main_part4_move;
	static {
		main_part4_move=2131361924;
	}
	
	public static final int draw_paly_logo=2131361908;
	
	public static final int main_part3_move;
	static {
		main_part3_move=2131361923;
	}
	
	public static final int main_part2_move;
	static {
		main_part2_move=2131361922;
	}
	
	public static final int back;
	static {
		back=2131361870;
	}
	
	public static final int second_left;
	static {
		second_left=2131361918;
	}
	
	public static final int title_right=2131361888;
	
	public static final int head_arrowImageView;
	static {
		head_arrowImageView=2131361879;
	}
	
	public static final int seccond_allitem;
	static {
		seccond_allitem=2131361919;
	}
	
	public static final int loading;
	static {
		loading=2131361807;
	}
	
	public static final int video=2131361980;
	
	public static final int image;
	static {
		image=2131361837;
	}
	
	public static final int pager;
	static {
		pager=2131361851;
	}
	
	public static final int main_title=2131361887;
	
	public static final int draw_download;
	static {
		draw_download=2131361859;
	}
	
	public static final int info;
	static {
		info=2131361874;
	}
	
	public static final int loading_text;
	static {
		loading_text=2131361853;
	}
	
	public static final int vv=2131361931;
	
	public static final int item_des=2131361903;
	
	public static final int wb_commit;
	static {
		wb_commit=2131362016;
	}
	
	public static final int wb_content_list;
	static {
		wb_content_list=2131361992;
	}
	
	/**
	 * A field with this name is also declared in LayoutIds, with the value 2130903094. This one is
	 * 2131361995, so the class named in the reference decides which value a caller gets.
	 */
	public static final int wb_zhuanfa;
	static {
		wb_zhuanfa=2131361995;
	}
	
	public static final int draw=2131361850;
	
	/**
	 * left is 2131361892 and right is the next value, 2131361893.
	 */
	public static final int right;
	static {
		right=2131361893;
	}
	
	public static final int show_des;
	static {
		show_des=2131361867;
	}
	
	public static final int item_cur=2131361901;
	
	public static final int setting_btn=2131361910;
	
	public static final int middle;
	static {
		middle=2131361963;
	}
	
	public static final int draw_content;
	static {
		draw_content=2131361868;
	}
	
	public static final int wb_share_title;
	static {
		wb_share_title=2131361800;
	}
	
	public static final int wb_bangding_fanhui;
	static {
		wb_bangding_fanhui=2131361982;
	}
	
	public static final int wb_guanli_tools=2131361970;
	
	public static final int wb_user_img;
	static {
		wb_user_img=2131361996;
	}
	
	public static final int wb_tuijian;
	static {
		// wb_tuijian, wb_tuijian_logo and wb_tuijian_switch hold 2131361984, 2131361985 and
		// 2131361986. The middle one is inline, and the other two are block-assigned.
		wb_tuijian=2131361984;
	}
	
	public static final int send;
	static {
		send=2131361953;
	}
	
	public static final int draw_fav;
	static {
		draw_fav=2131361857;
	}
	
	public static final int wb_listview=2131362002;
	
	public static final int wb_zhuanfa_conmment;
	static {
		wb_zhuanfa_conmment=2131361804;
	}
	
	public static final int wb_zf_title_image;
	static {
		wb_zf_title_image=2131362015;
	}
	
	public static final int version_code;
	static {
		version_code=2131361966;
	}
	
	/**
	 * This is the counterpart of zishu_textview with a capital V. Its value, 2131361796, is lower
	 * than that field's 2131361803.
	 */
	public static final int zishu_textView;
	static {
		zishu_textView=2131361796;
	}
	
	public static final int st_weibo_image;
	static {
		st_weibo_image=2131361975;
	}
	
	public static final int main_top=2131361936;
	
	public static final int set_main_ListView=2131361937;
	
	public static final int wb_img;
	static {
		wb_img=2131362008;
	}
	
	public static final int articl_big_image;
	static {
		articl_big_image=2131361826;
	}
	
	public static final int article_next_btn;
	static {
		article_next_btn=2131361822;
	}
	
	public static final int home_content;
	static {
		home_content=2131361889;
	}
	
	public static final int wb_zhuanfa_content=2131362021;
	
	public static final int view_content=2131361797;
	
	public static final int article_preve_btn;
	static {
		article_preve_btn=2131361819;
	}
	
	public static final int wb_pinglun_count;
	static {
		wb_pinglun_count=2131362011;
	}
	
	public static final int pic;
	static {
		pic=2131361959;
	}
	
	public static final int wb_user_name;
	static {
		wb_user_name=2131361997;
	}
	
	public static final int item_title=2131361902;
	
	public static final int pinglun_fanhui;
	static {
		pinglun_fanhui=2131362014;
	}
	
	public static final int head_progressBar;
	static {
		head_progressBar=2131361880;
	}
	
	public static final int adfiexdview;
	static {
		adfiexdview=2131361798;
	}
	
	public static final int wv_retweeted;
	static {
		wv_retweeted=2131362005;
	}
	
	public static final int comment_article=2131361795;
	
	public static final int setting_suggest=2131361948;
	
	public static final int wb_bind_text;
	static {
		wb_bind_text=2131361802;
	}
	
	public static final int wb_bangding_titletext;
	static {
		wb_bangding_titletext=2131361983;
	}
	
	public static final int wb_tuijian_switch;
	static {
		wb_tuijian_switch=2131361986;
	}
	
	public static final int content=2131361833;
	
	public static final int article_date_btn;
	static {
		article_date_btn=2131361820;
	}
	
	public static final int article_comment_time=2131361830;
	
	public static final int wb_guanli_back=2131361971;
	
	public static final int vb_guanli_loading;
	static {
		vb_guanli_loading=2131361973;
	}
	
	public static final int content_return;
	static {
		content_return=2131361799;
	}
	
	public static final int draw_next;
	static {
		draw_next=2131361863;
	}
	
	public static final int item_index;
	static {
		item_index=2131361856;
	}
	
	public static final int content_regist;
	static {
		content_regist=2131361806;
	}
	
	public static final int wb_pinglun_marktext;
	static {
		wb_pinglun_marktext=2131362019;
	}
	
	public static final int draw_title;
	static {
		draw_title=2131361866;
	}
	
	public static final int st_weibo_ll=2131361976;
	
	public static final int head_tipsTextView;
	static {
		head_tipsTextView=2131361881;
	}
	
	public static final int article_comment_from=2131361832;
	
	public static final int common_title_left_btn;
	static {
		common_title_left_btn=2131361932;
	}
	
	public static final int article_comment_title=2131361829;
	
	public static final int article_botton_content;
	static {
		article_botton_content=2131361818;
	}
	
	public static final int set_back=2131361944;
	
	public static final int wb_pinglun_zishu;
	static {
		wb_pinglun_zishu=2131362020;
	}
	
	public static final int title_left=2131361886;
	
	public static final int adcontent;
	static {
		adcontent=2131361816;
	}
	
	public static final int article_comments_btn=2131361812;
	
	public static final int article_favorite_btn;
	static {
		article_favorite_btn=2131361810;
	}
	
	public static final int article_pb=2131361825;
	
	public static final int article_share_btn;
	static {
		article_share_btn=2131361811;
	}
	
	public static final int article_title_content;
	static {
		article_title_content=2131361809;
	}
	
	public static final int big_text_btn;
	static {
		big_text_btn=2131361815;
	}
	
	public static final int change_mod=2131361813;
	
	public static final int common_title_left=2131361933;
	
	public static final int common_title_right_btn=2131361991;
	
	public static final int down_btn;
	static {
		down_btn=2131361838;
	}
	
	public static final int draw_toolbar;
	static {
		draw_toolbar=2131361861;
	}
	
	public static final int has_played=2131361844;
	
	/**
	 * head_item_title, head_item_date and head_item_author hold 2131361895, 2131361896 and
	 * 2131361897.
	 */
	public static final int head_item_title;
	static {
		head_item_title=2131361895;
	}
	
	public static final int home_item_des;
	static {
		home_item_des=2131361898;
	}
	
	public static final int how_comments=2131361834;
	
	public static final int imageView;
	static {
		imageView=2131361849;
	}
	
	public static final int image_background=2131361905;
	
	public static final int image_icon=2131361906;
	
	public static final int image_text=2131361907;
	
	public static final int list_content=2131361911;
	
	public static final int main_part=2131361890;
	
	public static final int newsHead=2131361900;
	
	public static final int paly_share=2131361873;
	
	public static final int paly_title=2131361871;
	
	public static final int processbar;
	static {
		processbar=2131361852;
	}
	
	public static final int review_list_view=2131361828;
	
	public static final int samll;
	static {
		samll=2131361964;
	}
	
	/**
	 * second_content holds 2131361912. second_items, second_layout, second_rigth, second_left and
	 * seccond_allitem follow at 2131361915 to 2131361919, with move_items at 2131361914 in
	 * between.
	 */
	public static final int second_content;
	static {
		second_content=2131361912;
	}
	
	public static final int second_layout;
	static {
		second_layout=2131361916;
	}
	
	public static final int second_rigth;
	static {
		second_rigth=2131361917;
	}
	
	public static final int seekbar=2131361845;
	
	public static final int sel_btn=2131361960;
	
	public static final int sel_tv=2131361961;
	
	public static final int set_list_item_logo=2131361939;
	
	public static final int set_list_jiantou=2131361942;
	
	public static final int set_title_right_btn=2131361935;
	
	public static final int setting_cancel=2131361946;
	
	public static final int setting_clear=2131361949;
	
	public static final int setting_collect=2131361945;
	
	public static final int setting_txt_size=2131361938;
	
	public static final int setting_version=2131361947;
	
	public static final int shoucang_return=2131361957;
	
	public static final int small_text_btn;
	static {
		small_text_btn=2131361814;
	}
	
	public static final int suggest_info;
	static {
		suggest_info=2131361954;
	}
	
	public static final int title_content=2131361956;
	
	public static final int toolbar=2131361909;
	
	public static final int tools=2131361943;
	
	public static final int top=2131361885;
	
	public static final int two_title=2131361958;
	
	/**
	 * version_uid, version_aid and version_email are 2131361967, 2131361968 and 2131361969. They
	 * follow version_code at 2131361966 and ver at 2131361965.
	 */
	public static final int version_aid;
	static {
		version_aid=2131361968;
	}
	
	public static final int version_email;
	static {
		version_email=2131361969;
	}
	
	public static final int version_uid;
	static {
		version_uid=2131361967;
	}
	
	public static final int wb_back;
	static {
		wb_back=2131361993;
	}
	
	public static final int wb_comment;
	static {
		wb_comment=2131361990;
	}
	
	/**
	 * This field is inline, so it is a compile-time constant. Classes that read it keep a copy of
	 * 2131362012 until they are recompiled, whereas the block-assigned wb_source nearby is looked
	 * up at run time.
	 */
	public static final int wb_create_time=2131362012;
	
	public static final int wb_no_pc;
	static {
		wb_no_pc=2131361998;
	}
	
	public static final int wb_source;
	static {
		wb_source=2131362009;
	}
	
	public static final int wb_text;
	static {
		wb_text=2131362003;
	}
	
	public static final int wb_tuijian_logo=2131361985;
	
	public static final int wb_zf_username=2131362013;
	
	/**
	 * The last field declared. Its value, 2131362010, sits next to wb_pinglun_count at 2131362011,
	 * and its static block runs last during initialization.
	 */
	public static final int wb_zhuanfa_count;
	static {
		wb_zhuanfa_count=2131362010;
	}
}
