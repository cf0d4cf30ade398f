/*
 * Declares 35 attribute id arrays and sixteen int constants, all set once by the static
 * initializer when the class is first used. Because nothing is assigned at declaration, none of
 * these fields is a compile-time constant, and the constants cannot serve as switch case labels.
 * The constants cover 0 through 15, one value each, so a constant reads an entry only from an
 * array longer than its value. Any shorter array throws ArrayIndexOutOfBoundsException. Each
 * non-empty array lists its values in ascending order, so inserting or removing a value shifts the
 * index of every later entry.
 */
package app.ui;

// Attribute arrays and the indexes of attributes within them.
public abstract class StyleableAttrs {
    public static final int[] styleableAttrs;
    public static final int[] listLayoutAttrs;
    public static final int[] dividerAttrs;
    public static final int[] emptyAttrs;
    public static final int[] chipAttrs;
    public static final int[] cardAttrs;
    public static final int[] switchAttrs;
    public static final int[] toolbarAttrs;
    public static final int[] tabAttrs;
    public static final int[] bottomAppBarAttrs;
    public static final int[] sliderAttrs;
    public static final int[] textInputAttrs;
    public static final int[] badgeAttrs;
    public static final int[] fabAttrs;
    public static final int[] menuItemAttrs;
    public static final int[] searchAttrs;
    public static final int[] progressAttrs;
    public static final int[] imageAttrs;
    public static final int[] rangeAttrs;
    public static final int[] spinnerAttrs;
    public static final int[] navigationAttrs;
    public static final int[] snackbarAttrs;
    public static final int[] tooltipAttrs;
    public static final int[] carouselAttrs;
    public static final int[] stateAttrs;
    public static final int[] pickerAttrs;
    public static final int[] buttonAttrs;
    public static final int[] sheetAttrs;
    public static final int[] radioAttrs;
    public static final int[] chipGroupAttrs;
    public static final int[] expandableAttrs;
    public static final int[] drawerAttrs;
    public static final int[] dialogAttrs;
    public static final int[] shapeAttrs;
    public static final int[] motionAttrs;

    public static final int TYPE_THREE;
    public static final int TYPE_FOUR;
    public static final int TYPE_FIVE;
    public static final int TYPE_SIX;
    public static final int TYPE_SEVEN;
    public static final int TYPE_EIGHT;
    public static final int TYPE_NINE;
    public static final int TYPE_TEN;
    public static final int TYPE_ELEVEN;
    public static final int TYPE_TWELVE;
    public static final int TYPE_THIRTEEN;
    public static final int TYPE_FOURTEEN;
    public static final int TYPE_FIFTEEN;
    public static final int TYPE_ZERO;
    public static final int TYPE_ONE;
    public static final int TYPE_TWO;

    static {

        // Holds 29 entries, so every constant from 0 to 15 is a valid index. Values 2130968834
        // through 2130968839 also appear in drawerAttrs.
        styleableAttrs = new int[]{2130968645, 2130968652, 2130968653, 2130968834, 2130968835, 2130968836,
                2130968837, 2130968838, 2130968839, 2130968877, 2130968904, 2130968905, 2130968935, 2130969029,
                2130969036, 2130969042, 2130969043, 2130969046, 2130969066, 2130969087, 2130969220, 2130969322,
                2130969375, 2130969392, 2130969393, 2130969495, 2130969499, 2130969613, 2130969625
        };

        // Holds a single entry, so only index 0 is valid. The value equals the first entry of
        // imageAttrs.
        listLayoutAttrs = new int[]{16842931};
        // Holds a single entry, so only index 0 is valid.
        dividerAttrs = new int[]{16843071};
        // Has length zero, so reading it with any index throws.
        emptyAttrs = new int[]{};

        // Holds six entries. Five of them (2130968645, 2130968652, 2130969029, 2130969499,
        // 2130969625) also appear in styleableAttrs.
        chipAttrs = new int[]{2130968645, 2130968652, 2130968794, 2130969029, 2130969499, 2130969625};

        // Holds two entries, so only indexes 0 and 1 are valid.
        cardAttrs = new int[]{2130968960, 2130969073};

        // Holds eight entries, indexes 0 through 7.
        switchAttrs = new int[]{16842994, 2130968702, 2130968703, 2130969208, 2130969209, 2130969318,
                2130969453, 2130969455};

        // Holds four entries, indexes 0 through 3.
        toolbarAttrs = new int[]{16843033, 2130969474, 2130969611, 2130969612};

        // Also holds four entries, indexes 0 through 3.
        tabAttrs = new int[]{16843074, 2130969607, 2130969608, 2130969609};

        // Holds seven entries, indexes 0 through 6.
        bottomAppBarAttrs = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

        // Holds 22 entries. It shares 2130969007, 2130969016, 2130969549 and 2130969583 with the
        // tail of expandableAttrs.
        sliderAttrs = new int[]{16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643,
                2130968917, 2130968918, 2130968919, 2130968920, 2130968922, 2130968923, 2130968924, 2130968925,
                2130968938, 2130968985, 2130969007, 2130969016, 2130969121, 2130969201, 2130969549, 2130969583 };

        // Holds 127 entries, the longest array here, so every constant indexes it. Because the
        // list is ordered, removing one value moves every entry after it down by one.
        textInputAttrs = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581,
                2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
                2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
                2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968616, 2130968617, 2130968618,
                2130968619, 2130968638, 2130968678, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699,
                2130968705, 2130968706, 2130968739, 2130968748, 2130968802, 2130968803, 2130968804, 2130968805,
                2130968806, 2130968807, 2130968808, 2130968815, 2130968816, 2130968823, 2130968849, 2130968895,
                2130968900, 2130968901, 2130968906, 2130968908, 2130968927, 2130968928, 2130968931, 2130968932,
                2130968934, 2130969042, 2130969060, 2130969204, 2130969205, 2130969206, 2130969207, 2130969210,
                2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
                2130969350, 2130969351, 2130969352, 2130969374, 2130969376, 2130969400, 2130969402, 2130969403,
                2130969404, 2130969428, 2130969431, 2130969433, 2130969434, 2130969466, 2130969467, 2130969514,
                2130969560, 2130969562, 2130969563, 2130969564, 2130969566, 2130969567, 2130969568, 2130969569,
                2130969577, 2130969578, 2130969628, 2130969629, 2130969630, 2130969631, 2130969672, 2130969687,
                2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695,
                2130969696 };

        // Holds a single entry.
        badgeAttrs = new int[]{2130968623};

        // Holds five entries. The values at indexes 3 and 4 equal AttrIds.shapeRes and
        // AttrIds.textRes.
        fabAttrs = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969117};

        // Holds four entries.
        menuItemAttrs = new int[]{16843015, 2130968700, 2130968707, 2130968708};

        // Holds eight entries, indexes 0 through 7.
        searchAttrs = new int[]{2130968634, 2130968635, 2130968659, 2130968801, 2130968921, 2130969023,
                2130969465, 2130969595};

        // Holds nine entries, indexes 0 through 8.
        progressAttrs = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968905, 2130968907,
                2130969271, 2130969448 };

        // Holds four entries. The first one equals the only entry of listLayoutAttrs.
        imageAttrs = new int[]{16842931, 16842996, 16842997, 16843137};

        // Holds two entries.
        rangeAttrs = new int[]{16843436, 16843437};

        // Holds six entries, indexes 0 through 5.
        spinnerAttrs = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

        // Holds 23 entries, so every constant is a valid index.
        navigationAttrs = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
                16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613,
                2130968625, 2130968833, 2130969053, 2130969054, 2130969330, 2130969446, 2130969633 };

        // Holds nine entries, indexes 0 through 8.
        snackbarAttrs = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
                2130969390, 2130969493 };

        // Holds exactly 16 entries, so TYPE_FIFTEEN reads its last entry.
        tooltipAttrs = new int[]{2130968909, 2130968910, 2130968911, 2130968912, 2130969072, 2130969107,
                2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
                2130969116, 2130969366 };

        // Holds three entries.
        carouselAttrs = new int[]{16843126, 16843465, 2130969340};

        // Holds a single entry.
        stateAttrs = new int[]{2130969482};

        // Holds two entries.
        pickerAttrs = new int[]{2130969342, 2130969348};

        // Holds 12 entries, so TYPE_TWELVE and higher fall outside it.
        buttonAttrs = new int[]{16842948, 16842987, 16842993, 2130968980, 2130968981, 2130968982, 2130968983,
                2130968984, 2130969129, 2130969414, 2130969464, 2130969475 };

        // Holds 17 entries, so every constant is a valid index.
        sheetAttrs = new int[]{16842970, 16843039, 16843296, 16843364, 2130968787, 2130968824, 2130968888,
                2130969025, 2130969055, 2130969126, 2130969397, 2130969398, 2130969426, 2130969427, 2130969494,
                2130969503, 2130969678 };

        // Holds five entries. The last one, 2130969375, also appears in styleableAttrs and
        // drawerAttrs.
        radioAttrs = new int[]{16842930, 16843126, 16843131, 16843362, 2130969375};

        // Holds 14 entries, so TYPE_FOURTEEN and TYPE_FIFTEEN fall outside it.
        chipGroupAttrs = new int[]{16843044, 16843045, 16843074, 2130969452, 2130969468, 2130969510,
                2130969511, 2130969515, 2130969601, 2130969602, 2130969603, 2130969637, 2130969644, 2130969645 };

        // Holds exactly 16 entries, so every constant is a valid index.
        expandableAttrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
                16843106, 16843107, 16843108, 16843692, 16844165, 2130969007, 2130969016, 2130969549, 2130969583
        };

        // Holds 30 entries, the second longest array here.
        drawerAttrs = new int[]{16842927, 16843072, 2130968701, 2130968795, 2130968796, 2130968834,
                2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130969220, 2130969221, 2130969264,
                2130969272, 2130969319, 2130969320, 2130969375, 2130969495, 2130969497, 2130969498, 2130969613,
                2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624 };

        // Holds five entries, indexes 0 through 4.
        dialogAttrs = new int[]{16842752, 16842970, 2130969344, 2130969347, 2130969593
        };

        // Holds three entries.
        shapeAttrs = new int[]{16842964, 2130968654, 2130968655};

        // Holds three entries, indexes 0 through 2.
        motionAttrs = new int[]{16842960, 16842994, 16842995
        };

        // TYPE_ZERO to TYPE_TWO are assigned last. This changes nothing, because the whole
        // initializer finishes before any other class can read these fields.
        TYPE_THREE = 3;
        TYPE_FOUR = 4;
        TYPE_FIVE = 5;
        TYPE_SIX = 6;
        TYPE_SEVEN = 7;
        TYPE_EIGHT = 8;
        TYPE_NINE = 9;
        TYPE_TEN = 10;
        TYPE_ELEVEN = 11;
        TYPE_TWELVE = 12;
        TYPE_THIRTEEN = 13;
        TYPE_FOURTEEN = 14;
        TYPE_FIFTEEN = 15;
        TYPE_ZERO = 0;
        TYPE_ONE = 1;
        TYPE_TWO = 2;

    }
}
