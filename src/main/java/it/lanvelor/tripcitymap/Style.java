/*
 * Assigns int ids to 111 style resources, from 0x7f0e0000 to 0x7f0e006e with no gaps, one per
 * field in ASCII order of the name. Uppercase letters sort below '_' and '_' sorts below
 * lowercase, and a shorter name always precedes any longer name it prefixes, so each base name is
 * directly followed by its underscore variants. The fields are compile-time constants that javac
 * inlines into every class that reads them, so renumbering here reaches other classes only after
 * they are recompiled.
 */
package it.lanvelor.tripcitymap;

/** Style resource ids. */
public final class Style {
	/**
	 * ActionBarWidget takes 0x7f0e0000 because it is the first name in ASCII order.
	 */
	public static final int ActionBarWidget=0x7f0e0000;
	/**
	 * ButtonBar precedes ButtonBarButton because a name that is a whole prefix of another sorts
	 * first.
	 */
	public static final int ButtonBar=0x7f0e0001;
	public static final int ButtonBarButton=0x7f0e0002;
	public static final int CustomCirclePageIndicator=0x7f0e0003;
	public static final int FullscreenTheme=0x7f0e0004;
	public static final int MyActionBarTheme=0x7f0e0005;
	public static final int MyTextAppearance=0x7f0e0006;
	public static final int OverFlow=0x7f0e0007;
	public static final int RobotoButtonStyle=0x7f0e0008;
	public static final int RobotoTextViewStyle=0x7f0e0009;
	/**
	 * The names with three underscores in a row fall between RobotoTextViewStyle and
	 * SwitchTextAppearance, since after 'S' the letter 'h' (0x68) is below 'w' (0x77).
	 */
	public static final int Sherlock___TextAppearance_Small=0x7f0e000a;
	public static final int Sherlock___Theme=0x7f0e000b;
	public static final int Sherlock___Theme_DarkActionBar=0x7f0e000c;
	public static final int Sherlock___Theme_Light=0x7f0e000d;
	public static final int Sherlock___Widget_ActionBar=0x7f0e000e;
	public static final int Sherlock___Widget_ActionMode=0x7f0e000f;
	public static final int Sherlock___Widget_ActivityChooserView=0x7f0e0010;
	public static final int Sherlock___Widget_Holo_DropDownItem=0x7f0e0011;
	public static final int Sherlock___Widget_Holo_ListView=0x7f0e0012;
	public static final int Sherlock___Widget_Holo_Spinner=0x7f0e0013;
	public static final int Sherlock___Widget_SearchAutoCompleteTextView=0x7f0e0014;
	public static final int SwitchTextAppearance=0x7f0e0015;
	/**
	 * The TextAppearance_ block spans 0x7f0e0016 to 0x7f0e0030. By the prefix rule, each
	 * _Subtitle, _Title and _Inverse variant comes right after its base name.
	 */
	public static final int TextAppearance_Sherlock=0x7f0e0016;
	/**
	 * The Light_ entries come before SearchResult here because 'L' (0x4C) is below 'S' (0x53).
	 */
	public static final int TextAppearance_Sherlock_Light_SearchResult=0x7f0e0017;
	public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle=0x7f0e0018;
	public static final int TextAppearance_Sherlock_Light_SearchResult_Title=0x7f0e0019;
	public static final int TextAppearance_Sherlock_Light_Small=0x7f0e001a;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large=0x7f0e001b;
	public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small=0x7f0e001c;
	public static final int TextAppearance_Sherlock_SearchResult=0x7f0e001d;
	public static final int TextAppearance_Sherlock_SearchResult_Subtitle=0x7f0e001e;
	public static final int TextAppearance_Sherlock_SearchResult_Title=0x7f0e001f;
	public static final int TextAppearance_Sherlock_Small=0x7f0e0020;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu=0x7f0e0021;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle=0x7f0e0022;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse=0x7f0e0023;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title=0x7f0e0024;
	public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse=0x7f0e0025;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle=0x7f0e0026;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse=0x7f0e0027;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title=0x7f0e0028;
	public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse=0x7f0e0029;
	public static final int TextAppearance_Sherlock_Widget_DropDownHint=0x7f0e002a;
	public static final int TextAppearance_Sherlock_Widget_DropDownItem=0x7f0e002b;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu=0x7f0e002c;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large=0x7f0e002d;
	public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small=0x7f0e002e;
	public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem=0x7f0e002f;
	/**
	 * TabPageIndicator sorts after every TextAppearance_Sherlock entry because 'T' (0x54) follows
	 * 'S' (0x53).
	 */
	public static final int TextAppearance_TabPageIndicator=0x7f0e0030;
	/**
	 * The Theme_ entries begin at 0x7f0e0031. They follow the TextAppearance_ block because "Te"
	 * sorts before "Th".
	 */
	public static final int Theme_IAPTheme=0x7f0e0031;
	public static final int Theme_PageIndicatorDefaults=0x7f0e0032;
	public static final int Theme_Sherlock=0x7f0e0033;
	public static final int Theme_Sherlock_Light=0x7f0e0034;
	public static final int Theme_Sherlock_Light_DarkActionBar=0x7f0e0035;
	public static final int Theme_Sherlock_Light_NoActionBar=0x7f0e0036;
	public static final int Theme_Sherlock_NoActionBar=0x7f0e0037;
	/**
	 * TripCityMapTheme comes after every Theme_ name because 'r' follows 'h', so it takes
	 * 0x7f0e0038.
	 */
	public static final int TripCityMapTheme=0x7f0e0038;
	/**
	 * The WalletFragment entries take 0x7f0e0039 to 0x7f0e003c and come ahead of Widget because
	 * 'a' sorts below 'i'.
	 */
	public static final int WalletFragmentDefaultButtonTextAppearance=0x7f0e0039;
	public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f0e003a;
	public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f0e003b;
	public static final int WalletFragmentDefaultStyle=0x7f0e003c;
	/**
	 * The bare Widget name takes 0x7f0e003d and, by the prefix rule, precedes every Widget_
	 * variant.
	 */
	public static final int Widget=0x7f0e003d;
	public static final int Widget_CustomSearch_ActionButton=0x7f0e003e;
	public static final int Widget_IconPageIndicator=0x7f0e003f;
	/**
	 * The Widget_Sherlock_ entries run from 0x7f0e0040 to 0x7f0e006d. ActionBar_TabView precedes
	 * ActionButton because 'a' (0x61) is below 'u' (0x75).
	 */
	public static final int Widget_Sherlock_ActionBar=0x7f0e0040;
	public static final int Widget_Sherlock_ActionBar_Solid=0x7f0e0041;
	public static final int Widget_Sherlock_ActionBar_TabBar=0x7f0e0042;
	public static final int Widget_Sherlock_ActionBar_TabText=0x7f0e0043;
	public static final int Widget_Sherlock_ActionBar_TabView=0x7f0e0044;
	public static final int Widget_Sherlock_ActionButton=0x7f0e0045;
	public static final int Widget_Sherlock_ActionButton_CloseMode=0x7f0e0046;
	public static final int Widget_Sherlock_ActionButton_Overflow=0x7f0e0047;
	public static final int Widget_Sherlock_ActionMode=0x7f0e0048;
	public static final int Widget_Sherlock_ActivityChooserView=0x7f0e0049;
	public static final int Widget_Sherlock_Button_Small=0x7f0e004a;
	public static final int Widget_Sherlock_DropDownItem_Spinner=0x7f0e004b;
	/**
	 * The Light_ variants, 0x7f0e004c to 0x7f0e0064, sit between DropDownItem_Spinner and
	 * ListPopupWindow because "Lig" sorts below "Lis".
	 */
	public static final int Widget_Sherlock_Light_ActionBar=0x7f0e004c;
	public static final int Widget_Sherlock_Light_ActionBar_Solid=0x7f0e004d;
	public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse=0x7f0e004e;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar=0x7f0e004f;
	public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse=0x7f0e0050;
	public static final int Widget_Sherlock_Light_ActionBar_TabText=0x7f0e0051;
	public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse=0x7f0e0052;
	public static final int Widget_Sherlock_Light_ActionBar_TabView=0x7f0e0053;
	public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse=0x7f0e0054;
	public static final int Widget_Sherlock_Light_ActionButton=0x7f0e0055;
	public static final int Widget_Sherlock_Light_ActionButton_CloseMode=0x7f0e0056;
	public static final int Widget_Sherlock_Light_ActionButton_Overflow=0x7f0e0057;
	public static final int Widget_Sherlock_Light_ActionMode=0x7f0e0058;
	public static final int Widget_Sherlock_Light_ActionMode_Inverse=0x7f0e0059;
	public static final int Widget_Sherlock_Light_ActivityChooserView=0x7f0e005a;
	public static final int Widget_Sherlock_Light_Button_Small=0x7f0e005b;
	public static final int Widget_Sherlock_Light_DropDownItem_Spinner=0x7f0e005c;
	public static final int Widget_Sherlock_Light_ListPopupWindow=0x7f0e005d;
	public static final int Widget_Sherlock_Light_ListView_DropDown=0x7f0e005e;
	public static final int Widget_Sherlock_Light_PopupMenu=0x7f0e005f;
	public static final int Widget_Sherlock_Light_PopupWindow_ActionMode=0x7f0e0060;
	public static final int Widget_Sherlock_Light_ProgressBar=0x7f0e0061;
	public static final int Widget_Sherlock_Light_ProgressBar_Horizontal=0x7f0e0062;
	public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView=0x7f0e0063;
	public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar=0x7f0e0064;
	public static final int Widget_Sherlock_ListPopupWindow=0x7f0e0065;
	public static final int Widget_Sherlock_ListView_DropDown=0x7f0e0066;
	public static final int Widget_Sherlock_PopupMenu=0x7f0e0067;
	public static final int Widget_Sherlock_PopupWindow_ActionMode=0x7f0e0068;
	public static final int Widget_Sherlock_ProgressBar=0x7f0e0069;
	public static final int Widget_Sherlock_ProgressBar_Horizontal=0x7f0e006a;
	public static final int Widget_Sherlock_SearchAutoCompleteTextView=0x7f0e006b;
	public static final int Widget_Sherlock_Spinner_DropDown_ActionBar=0x7f0e006c;
	public static final int Widget_Sherlock_TextView_SpinnerItem=0x7f0e006d;
	/**
	 * This is the last style id, 0x7f0e006e, which is 110 above the base and gives 111 entries.
	 * TabPageIndicator follows the Widget_Sherlock_ run because 'T' follows 'S'.
	 */
	public static final int Widget_TabPageIndicator=0x7f0e006e;
}
