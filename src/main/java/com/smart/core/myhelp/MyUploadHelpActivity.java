package com.smart.core.myhelp;

// The help requests the user posted.
public class MyUploadHelpActivity extends MyHelpActivity {

    @Override
    protected int getHelpType() {
        return 1;
    }

    @Override
    protected String getHelpTitle() {
        return "我的求助";
    }
}
