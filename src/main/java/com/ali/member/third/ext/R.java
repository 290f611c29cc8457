package com.ali.member.third.ext;

public final class R
{
    private R()
    {

    }

    public static final class style
    {
        public static final int AppBaseTheme = 2131689478;
        public static final int AppTheme = 2131689479;

        private style()
        {

        }
    }

    public static final class string
    {
        public static final int app_name = 2131624036;

        private string()
        {

        }
    }

}
