package com.melmezo.mypwdinputlibrary;

/** Automatically generated file. DO NOT MODIFY  应用资源清单*/
public final class R {
	public static final class color {
		public static final int myInputPwdBase_blue=0x7f0c0054; //蓝色系
		public static final int myInputPwdBase_gray=0x7f0c0055; //灰色系
	}
	public static final class drawable {
		public static final int delete_myinput=0x7f020071;
		public static final int select_btn_myinputpwd=0x7f0200ca; //点击颜色变化的背景
		public static final int x=0x7f020121;
	}
	public static final class id {
		public static final int MyPwdInput_close=0x7f0d01c5; //退出按钮
		public static final int MyPwdInput_forgetpwd=0x7f0d01c7;//找回密码按钮
		public static final int MyPwdInput_inputpwd=0x7f0d01c6; //输入密码输入框
		public static final int MyPwdInput_list=0x7f0d01c8; //列表
		public static final int myInputPwdListItem_delete=0x7f0d0255;
		public static final int myInputPwdListItem_fl=0x7f0d0254;
		public static final int myInputPwdListItem_tv=0x7f0d0256;
	}
	public static final class layout {
		public static final int inputpwd_layout=0x7f040067; //输入密码主布局
		public static final int myinputviewlist_item=0x7f04009a;
	}
	public static final class mipmap {
		public static final int myinput_close=0x7f030003;
	}
	public static final class string {
		public static final int app_name=0x7f07002d;
	}
	public static final class style {
		public static final int myinputpwd_dialog=0x7f090196; //输入密码主style
        }
}
