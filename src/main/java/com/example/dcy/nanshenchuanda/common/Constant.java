/*
 * Holds app-wide constants: service configuration strings, the SharedPreferences file name, a
 * dp-to-px factor, and the category and special-zone tables the pages read. GoodsCategary lists
 * the recommendation tabs and maps each tab to a search keyword. GoodsCategaryKeywords maps each
 * category to parallel arrays of subcategory names, keywords and icon names, filled by a static
 * helper when the class is loaded. GoodsSubItemMap pairs each zone's Keys array with a Values
 * array of the same length.
 */
package com.example.dcy.nanshenchuanda.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局常量: 接口配置、屏幕因子和各分类数据表
 */

public class Constant {

    // 好单库 apikey (配置值, 本地接口不校验)
    public static final String KHDKApiKey = "nscd_hdk_apikey";
    // 淘宝开放平台 app key / secret (配置值)
    public static final String APPKEY = "10000001";
    public static final String APPSECRET = "nscd_top_secret";
    // 推广位
    public static final String KAdzone_id = "100000001";
    public static final String KAliMAMAPid = "mm_10000001_20000001_100000001";
    // 高佣授权淘宝账号名
    public static final String KTBName = "nscd_tb_name";

    // SharedPreferences 文件名
    public static final String SP_NAME = "nanshenchuanda_sp";

    // 屏幕像素转换因子 (dp -> px), MainActivity 启动时设置
    public static float sysScreenFactor = 1.0f;

    /**
     * 推荐页顶部分类: 第一个为好货主页, 其余为分类页; map 为分类名 -> 超级搜索关键字
     */
    public static class GoodsCategary {
        /**
         * The order here decides the tab order, and also the first block of ThreeActivity's
         * category list.
         */
        public static final String[] titles = new String[]{"精选", "男装", "男鞋", "配饰", "运动", "数码", "居家", "美食"};
        public static final Map<String, String> map = new HashMap<>();

        static {
            // "精选" uses the same keyword as "男装", so both tabs search for the same thing.
            map.put("精选", "男装");
            map.put("男装", "男装");
            map.put("男鞋", "男鞋");
            map.put("配饰", "配饰");
            map.put("运动", "运动");
            map.put("数码", "数码");
            map.put("居家", "居家");
            // The tab title and its keyword differ here: "美食" searches for "零食".
            map.put("美食", "零食");
        }
    }

    /**
     * 分类 -> 子分类 (名称、搜索关键字、图标 mipmap 名), 同一分类的三个数组等长
     */
    public static class GoodsCategaryKeywords {
        public static final Map<String, String[]> keyWordMap = new HashMap<>();
        public static final Map<String, String[]> namesMap = new HashMap<>();
        public static final Map<String, String[]> categaryImgNameMap = new HashMap<>();

        /**
         * Fills the icon array with one repeated name, so every subcategory of a category shows
         * the same icon. Names and icons always match in length, but keywords' length is not
         * checked.
         */
        private static void put(String categary, String img, String[] names, String[] keywords) {
            String[] imgs = new String[names.length];
            for (int i = 0; i < imgs.length; i++) {
                imgs[i] = img;
            }
            namesMap.put(categary, names);
            keyWordMap.put(categary, keywords);
            categaryImgNameMap.put(categary, imgs);
        }

        static {
            // For example, 男装 gets 8 names, 8 keywords and 8 copies of "categary_nanzhuang".
            put("男装", "categary_nanzhuang",
                    new String[]{"T恤", "衬衫", "卫衣", "夹克", "牛仔裤", "休闲裤", "毛衣", "西装"},
                    new String[]{"男T恤", "男衬衫", "男卫衣", "男夹克", "男牛仔裤", "男休闲裤", "男毛衣", "男西装"});
            put("男鞋", "categary_nanxie",
                    new String[]{"休闲鞋", "运动鞋", "皮鞋", "帆布鞋", "靴子", "拖鞋"},
                    new String[]{"男休闲鞋", "男运动鞋", "男皮鞋", "男帆布鞋", "男靴", "男拖鞋"});
            put("配饰", "categary_peishi",
                    new String[]{"手表", "腰带", "帽子", "墨镜", "钱包", "背包"},
                    new String[]{"男手表", "男腰带", "男帽", "男墨镜", "男钱包", "男背包"});
            put("运动", "categary_yundong",
                    new String[]{"运动服", "跑步鞋", "篮球", "健身器材"},
                    new String[]{"运动服", "跑步鞋", "篮球", "健身"});
            put("数码", "categary_shuma",
                    new String[]{"耳机", "充电宝", "数据线", "手机壳"},
                    new String[]{"耳机", "充电宝", "数据线", "手机壳"});
            put("居家", "categary_jujia",
                    new String[]{"床品", "收纳", "毛巾", "剃须刀"},
                    new String[]{"床品", "收纳", "毛巾", "剃须刀"});
            put("美食", "categary_meishi",
                    new String[]{"零食", "坚果", "茶叶", "咖啡"},
                    new String[]{"零食", "坚果", "茶叶", "咖啡"});
            // 成人 has subcategories but no tab in GoodsCategary.titles; ThreeActivity adds it after
            // the tab categories.
            put("成人", "categary_chengren",
                    new String[]{"男士护理", "计生用品", "保健", "情侣"},
                    new String[]{"男士护理", "计生", "保健", "情侣"});
        }
    }

    /**
     * 专区: subItemTitles 以 itemType 为下标; *Keys 为淘宝选品库 favorites_id
     * (ninePointNineKeys 为好单库 cid), *Values 为对应的 tab 名称
     */
    public static class GoodsSubItemMap {
        /**
         * 17 titles, indexed by itemType, so an itemType from 0 to 16 is valid.
         */
        public static final String[] subItemTitles = new String[]{"9块9包邮", "大额券", "秋冬大作", "成人专区", "30元封顶",
                "人气商品", "iFashion", "聚划算", "极有家", "20元封顶", "淘宝汇吃", "淘抢购", "特价好货", "潮电街", "品牌商品",
                "酷动城", "淘宝DIY"};

        /**
         * Index i here pairs with index i in ninePointNineValues; both arrays have 9 entries.
         */
        public static final String[] ninePointNineKeys = new String[]{"0", "2", "10", "11", "12", "13", "16", "15", "14"};
        public static final String[] ninePointNineValues = new String[]{"全部", "男装", "居家", "美食", "数码", "家电", "文体", "车品", "其他"};

        public static final String[] iFashionKeys = new String[]{"20010001", "20010002", "20010003"};
        public static final String[] iFashionValues = new String[]{"潮流上衣", "型男裤装", "街头配饰"};

        public static final String[] jiYouJiaKeys = new String[]{"20020001", "20020002", "20020003"};
        public static final String[] jiYouJiaValues = new String[]{"家居", "收纳", "厨具"};

        public static final String[] twentyKeys = new String[]{"20030001", "20030002", "20030003"};
        public static final String[] twentyValues = new String[]{"服饰", "日用", "数码"};

        public static final String[] huiChiKeys = new String[]{"20040001", "20040002", "20040003"};
        public static final String[] huiChiValues = new String[]{"零食", "饮品", "生鲜"};

        public static final String[] zheKouShangPinKeys = new String[]{"20050001", "20050002", "20050003"};
        public static final String[] zheKouShangPinValues = new String[]{"今日特价", "品质折扣", "清仓"};

        public static final String[] chaoDianJieKeys = new String[]{"20060001", "20060002", "20060003"};
        public static final String[] chaoDianJieValues = new String[]{"耳机音响", "智能设备", "电脑周边"};

        public static final String[] kuDongChengKeys = new String[]{"20070001", "20070002", "20070003"};
        public static final String[] kuDongChengValues = new String[]{"跑步", "篮球", "健身"};

        public static final String[] taoBaoDIYKeys = new String[]{"20080001", "20080002", "20080003"};
        public static final String[] taoBaoDIYValues = new String[]{"手工", "定制", "创意"};
    }

    /**
     * 搜索页热词: 每 10 个一组, 每组随机取一个
     */
    public static class GoodsHotKeywords {
        /**
         * 30 words, which makes three groups of 10.
         */
        public static final String[] titles = new String[]{
                "男T恤", "男衬衫", "男卫衣", "男夹克", "男牛仔裤", "男休闲裤", "男毛衣", "男西装", "男风衣", "男外套",
                "男休闲鞋", "男运动鞋", "男皮鞋", "男帆布鞋", "男靴", "男拖鞋", "跑步鞋", "篮球", "运动服", "健身",
                "男手表", "男腰带", "男帽", "男墨镜", "男钱包", "男背包", "耳机", "充电宝", "剃须刀", "零食"};
    }
}
