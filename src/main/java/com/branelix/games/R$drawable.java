/*
 * Holds the drawable resource identifiers of the com.branelix.games package as int constants, so
 * other code can name a drawable by a field instead of a raw number. There is no behaviour here:
 * every member is a public static final int with a literal initializer, and the only constructor
 * is private, so the class is never instantiated and serves only as a table of values. Values rise
 * strictly in declaration order. The table opens with toolkit-style names sorted alphabetically
 * and ends with a long branelix_ block that fills one unbroken run of IDs.
 */
package com.branelix.games;

/**
 * Declared final and given no instance members, so it cannot be subclassed and its fields are read
 * statically. Every field is a compile-time constant, so javac copies the int value into each
 * class that references it. Changing a value here therefore has no effect on callers that were
 * already compiled until they are rebuilt as well.
 */
public final class R$drawable {
    /**
     * Private and empty, so no instance can ever be created from outside. Nothing inside the class
     * calls it, so the class exists only for its static constants.
     */
    private R$drawable() {
    }

    /**
     * Every value in the class has 0x7F08 in its top 16 bits. In the Android resource ID layout
     * those bits are the package byte (0x7F for the application itself) followed by the type byte,
     * and the low 16 bits are the entry index. For example 2131231068 is 0x7F08015C, which is
     * entry 348. The abc_ fields from here through abc_vector_test take 86 consecutive IDs, from
     * 2131231068 to 2131231153, in alphabetical order of name.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231068;
    public static final int abc_action_bar_item_background_material = 2131231069;
    public static final int abc_btn_borderless_material = 2131231070;
    public static final int abc_btn_check_material = 2131231071;
    /**
     * Each _anim field sits directly after its plain counterpart, for example
     * abc_btn_check_material is 2131231071 and abc_btn_check_material_anim is 2131231072. The
     * difference of one comes only from alphabetical order, so no code should rely on it to step
     * from one to the other.
     */
    public static final int abc_btn_check_material_anim = 2131231072;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231073;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231074;
    public static final int abc_btn_colored_material = 2131231075;
    public static final int abc_btn_default_mtrl_shape = 2131231076;
    public static final int abc_btn_radio_material = 2131231077;
    public static final int abc_btn_radio_material_anim = 2131231078;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231079;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231080;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231081;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231082;
    public static final int abc_cab_background_internal_bg = 2131231083;
    public static final int abc_cab_background_top_material = 2131231084;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231085;
    public static final int abc_control_background_material = 2131231086;
    public static final int abc_dialog_material_background = 2131231087;
    public static final int abc_edit_text_material = 2131231088;
    public static final int abc_ic_ab_back_material = 2131231089;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231090;
    public static final int abc_ic_clear_material = 2131231091;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231092;
    public static final int abc_ic_go_search_api_material = 2131231093;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231094;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231095;
    public static final int abc_ic_menu_overflow_material = 2131231096;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231097;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231098;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231099;
    public static final int abc_ic_search_api_material = 2131231100;
    public static final int abc_ic_star_black_16dp = 2131231101;
    public static final int abc_ic_star_black_36dp = 2131231102;
    public static final int abc_ic_star_black_48dp = 2131231103;
    public static final int abc_ic_star_half_black_16dp = 2131231104;
    public static final int abc_ic_star_half_black_36dp = 2131231105;
    public static final int abc_ic_star_half_black_48dp = 2131231106;
    public static final int abc_ic_voice_search_api_material = 2131231107;
    public static final int abc_item_background_holo_dark = 2131231108;
    public static final int abc_item_background_holo_light = 2131231109;
    public static final int abc_list_divider_material = 2131231110;
    public static final int abc_list_divider_mtrl_alpha = 2131231111;
    public static final int abc_list_focused_holo = 2131231112;
    public static final int abc_list_longpressed_holo = 2131231113;
    public static final int abc_list_pressed_holo_dark = 2131231114;
    public static final int abc_list_pressed_holo_light = 2131231115;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231116;
    public static final int abc_list_selector_background_transition_holo_light = 2131231117;
    public static final int abc_list_selector_disabled_holo_dark = 2131231118;
    public static final int abc_list_selector_disabled_holo_light = 2131231119;
    public static final int abc_list_selector_holo_dark = 2131231120;
    public static final int abc_list_selector_holo_light = 2131231121;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231122;
    public static final int abc_popup_background_mtrl_mult = 2131231123;
    public static final int abc_ratingbar_indicator_material = 2131231124;
    public static final int abc_ratingbar_material = 2131231125;
    public static final int abc_ratingbar_small_material = 2131231126;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231127;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231128;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231129;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231130;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231131;
    public static final int abc_seekbar_thumb_material = 2131231132;
    public static final int abc_seekbar_tick_mark_material = 2131231133;
    public static final int abc_seekbar_track_material = 2131231134;
    public static final int abc_spinner_mtrl_am_alpha = 2131231135;
    public static final int abc_spinner_textfield_background_material = 2131231136;
    public static final int abc_switch_thumb_material = 2131231137;
    public static final int abc_switch_track_mtrl_alpha = 2131231138;
    public static final int abc_tab_indicator_material = 2131231139;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231140;
    public static final int abc_text_cursor_material = 2131231141;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131231142;
    public static final int abc_text_select_handle_left_mtrl_light = 2131231143;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131231144;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131231145;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131231146;
    public static final int abc_text_select_handle_right_mtrl_light = 2131231147;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231148;
    public static final int abc_textfield_default_mtrl_alpha = 2131231149;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231150;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231151;
    public static final int abc_textfield_search_material = 2131231152;
    /**
     * Ends the consecutive abc_ run at 2131231153, which is entry 0x1B1 = 433. The next field
     * jumps to 2131231290, a difference of 137. IDs in this class are therefore opaque handles,
     * never to be derived by adding an offset to a neighbouring field.
     */
    public static final int abc_vector_test = 2131231153;
    /**
     * The two avd_ values 2131231290 and 2131231291 are adjacent, but the btn_ group below starts
     * at 2131231302. Equality tests against these constants hold, while range tests based on
     * declaration order across groups do not.
     */
    public static final int avd_hide_password = 2131231290;
    public static final int avd_show_password = 2131231291;
    public static final int btn_checkbox_checked_mtrl = 2131231302;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231303;
    public static final int btn_checkbox_unchecked_mtrl = 2131231304;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231305;
    /**
     * The radio entries start at 2131231308, three above the last checkbox value 2131231305. Even
     * fields that read as one family do not form one continuous range, so each one is matched on
     * its own.
     */
    public static final int btn_radio_off_mtrl = 2131231308;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231309;
    public static final int btn_radio_on_mtrl = 2131231310;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231311;
    /**
     * The six design_ fields take consecutive IDs from 2131231321 to 2131231326. Each value is
     * still compared individually rather than as an offset from the first.
     */
    public static final int design_bottom_navigation_item_background = 2131231321;
    public static final int design_fab_background = 2131231322;
    public static final int design_ic_visibility = 2131231323;
    public static final int design_ic_visibility_off = 2131231324;
    public static final int design_password_eye = 2131231325;
    public static final int design_snackbar_background = 2131231326;
    /**
     * The four ic_mtrl_ values run from 2131231405 to 2131231408 without a break. The material_ic_
     * group below resumes at 2131231499, a jump of 91.
     */
    public static final int ic_mtrl_checked_circle = 2131231405;
    public static final int ic_mtrl_chip_checked_black = 2131231406;
    public static final int ic_mtrl_chip_checked_circle = 2131231407;
    public static final int ic_mtrl_chip_close_circle = 2131231408;
    /**
     * The seven material_ic_ fields use 2131231499 to 2131231505, one apart each. That spacing
     * holds only inside this group, not across the class.
     */
    public static final int material_ic_calendar_black_24dp = 2131231499;
    public static final int material_ic_clear_black_24dp = 2131231500;
    public static final int material_ic_edit_black_24dp = 2131231501;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231502;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231503;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231504;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231505;
    /**
     * The nine mtrl_ fields are consecutive from 2131231521 to 2131231529.
     */
    public static final int mtrl_dialog_background = 2131231521;
    public static final int mtrl_dropdown_arrow = 2131231522;
    public static final int mtrl_ic_arrow_drop_down = 2131231523;
    public static final int mtrl_ic_arrow_drop_up = 2131231524;
    public static final int mtrl_ic_cancel = 2131231525;
    public static final int mtrl_ic_error = 2131231526;
    public static final int mtrl_popupmenu_background = 2131231527;
    public static final int mtrl_popupmenu_background_dark = 2131231528;
    public static final int mtrl_tabs_default_indicator = 2131231529;
    /**
     * navigation_empty_icon is 2131231530, directly after mtrl_tabs_default_indicator at
     * 2131231529, though the two names belong to unrelated groups. Adjacency follows sorted name
     * order, not any grouping the code uses.
     */
    public static final int navigation_empty_icon = 2131231530;
    /**
     * The twelve notification entries from here through notify_panel_notification_icon_bg take
     * 2131231532 to 2131231543. They start two above navigation_empty_icon, not one, which is
     * another reason to treat values as independent.
     */
    public static final int notification_action_background = 2131231532;
    public static final int notification_bg = 2131231533;
    public static final int notification_bg_low = 2131231534;
    public static final int notification_bg_low_normal = 2131231535;
    public static final int notification_bg_low_pressed = 2131231536;
    public static final int notification_bg_normal = 2131231537;
    public static final int notification_bg_normal_pressed = 2131231538;
    public static final int notification_icon_background = 2131231539;
    public static final int notification_template_icon_bg = 2131231540;
    public static final int notification_template_icon_low_bg = 2131231541;
    public static final int notification_tile_bg = 2131231542;
    public static final int notify_panel_notification_icon_bg = 2131231543;
    /**
     * 2131231994 is 0x7F0804FA, entry 1274. It stands far from both neighbours, 451 above the
     * field before and 3 below the next.
     */
    public static final int test_custom_background = 2131231994;
    /**
     * The two tooltip_frame_ values 2131231997 and 2131231998 are adjacent. They are the last
     * toolkit-style names before the branelix_ block, which does not continue their alphabetical
     * order.
     */
    public static final int tooltip_frame_dark = 2131231997;
    public static final int tooltip_frame_light = 2131231998;
    /**
     * The branelix_ block starts here at 2131232308 (0x7F080634) and rises by exactly one per
     * field to 2131232640 (0x7F080780) on the last line. That makes 333 fields with 333
     * consecutive IDs. Alphabetical order of the names decides each ID, and the number at the end
     * of a name plays no part. For example, branelix_resblxsxa0 holds 2131232332, the 25th ID of
     * the block, not the first.
     */
    public static final int branelix_resaduygvc73 = 2131232308;
    public static final int branelix_resaetvltc71 = 2131232309;
    public static final int branelix_resafthmle115 = 2131232310;
    public static final int branelix_resahochdc55 = 2131232311;
    public static final int branelix_resaihzueh186 = 2131232312;
    public static final int branelix_resamhbiv21 = 2131232313;
    public static final int branelix_resapehtbk261 = 2131232314;
    public static final int branelix_resaqfblrc69 = 2131232315;
    public static final int branelix_resaqjpzdj237 = 2131232316;
    public static final int branelix_resarsgtpd93 = 2131232317;
    public static final int branelix_resasgnmcb28 = 2131232318;
    public static final int branelix_resasgtnwe126 = 2131232319;
    public static final int branelix_resatusisj252 = 2131232320;
    public static final int branelix_resavgbnye128 = 2131232321;
    public static final int branelix_resavwqetd97 = 2131232322;
    public static final int branelix_resaxgbrvk281 = 2131232323;
    public static final int branelix_resaxntzxk283 = 2131232324;
    public static final int branelix_resaxxllxf153 = 2131232325;
    public static final int branelix_resbbqcyre121 = 2131232326;
    public static final int branelix_resbeuvimb38 = 2131232327;
    public static final int branelix_resbfbdsol300 = 2131232328;
    public static final int branelix_resbhwwygm318 = 2131232329;
    public static final int branelix_resbivxvfk265 = 2131232330;
    public static final int branelix_resbkkrlyd102 = 2131232331;
    /**
     * 2131232332 = 2131232308 + 24, matching this field's position as the 25th line of the block.
     * The same sum, start value plus zero-based position, gives the value of any field in this
     * run.
     */
    public static final int branelix_resblxsxa0 = 2131232332;
    public static final int branelix_resbnclzdm315 = 2131232333;
    public static final int branelix_resbozcyli219 = 2131232334;
    public static final int branelix_resbqejotl305 = 2131232335;
    public static final int branelix_resbqlrckk270 = 2131232336;
    public static final int branelix_resbqvgqbj235 = 2131232337;
    public static final int branelix_resbskzobm313 = 2131232338;
    public static final int branelix_rescdoruim320 = 2131232339;
    public static final int branelix_rescgcgoqe120 = 2131232340;
    public static final int branelix_rescjglink273 = 2131232341;
    public static final int branelix_rescjvgjlb37 = 2131232342;
    public static final int branelix_resckuxeg6 = 2131232343;
    public static final int branelix_resclmcjw22 = 2131232344;
    public static final int branelix_rescmiulbb27 = 2131232345;
    public static final int branelix_resconbhke114 = 2131232346;
    public static final int branelix_rescpocafh187 = 2131232347;
    public static final int branelix_rescrdlggg162 = 2131232348;
    public static final int branelix_rescsifhcf132 = 2131232349;
    public static final int branelix_rescxlonnm325 = 2131232350;
    public static final int branelix_resdabsyp15 = 2131232351;
    public static final int branelix_resdcokuec56 = 2131232352;
    public static final int branelix_resdejxqlh193 = 2131232353;
    public static final int branelix_resdevxdrh199 = 2131232354;
    public static final int branelix_resdexowwf152 = 2131232355;
    public static final int branelix_resdffgvcl288 = 2131232356;
    public static final int branelix_resdfranqc68 = 2131232357;
    public static final int branelix_resdhspokc62 = 2131232358;
    public static final int branelix_resdihzzff135 = 2131232359;
    public static final int branelix_resdqeogab26 = 2131232360;
    public static final int branelix_resdshckcg158 = 2131232361;
    /**
     * Because the block has no gaps, a test of 2131232308 <= id && id <= 2131232640 matches
     * exactly these fields. That holds only for the values written here and would stop holding if
     * any value in the block changed.
     */
    public static final int branelix_resdsqxxzh207 = 2131232362;
    public static final int branelix_resdwjmmnd91 = 2131232363;
    public static final int branelix_resdyiwuqb42 = 2131232364;
    public static final int branelix_resdyrmuhh189 = 2131232365;
    public static final int branelix_resdztgwmc64 = 2131232366;
    public static final int branelix_resdzugvdh185 = 2131232367;
    public static final int branelix_resebuqjmf142 = 2131232368;
    public static final int branelix_reseddljqd94 = 2131232369;
    public static final int branelix_resegdwmpc67 = 2131232370;
    public static final int branelix_reseidtegd84 = 2131232371;
    public static final int branelix_reselgzjdd81 = 2131232372;
    public static final int branelix_resempozdk263 = 2131232373;
    public static final int branelix_resevakbte123 = 2131232374;
    public static final int branelix_resevbbhrm329 = 2131232375;
    public static final int branelix_resexeuofg161 = 2131232376;
    public static final int branelix_resexojtof144 = 2131232377;
    public static final int branelix_resfbasogh188 = 2131232378;
    public static final int branelix_resffinrkj244 = 2131232379;
    public static final int branelix_resfghnnze129 = 2131232380;
    public static final int branelix_resfhatmee108 = 2131232381;
    public static final int branelix_resfhtdqaf130 = 2131232382;
    public static final int branelix_resfitgsdl289 = 2131232383;
    public static final int branelix_resfjpskei212 = 2131232384;
    public static final int branelix_resfwgrwoj248 = 2131232385;
    public static final int branelix_resgarhdqj250 = 2131232386;
    public static final int branelix_resgbijqvi229 = 2131232387;
    public static final int branelix_resgctoave125 = 2131232388;
    public static final int branelix_resgebblob40 = 2131232389;
    public static final int branelix_resgecuipl301 = 2131232390;
    public static final int branelix_resgjeymwl308 = 2131232391;
    public static final int branelix_resgjioqnf143 = 2131232392;
    public static final int branelix_resgpbzdml298 = 2131232393;
    public static final int branelix_resgpyrnuk280 = 2131232394;
    public static final int branelix_resgqcsvfj239 = 2131232395;
    public static final int branelix_resgrzouvb47 = 2131232396;
    public static final int branelix_resgublxae104 = 2131232397;
    public static final int branelix_resgupscjm321 = 2131232398;
    public static final int branelix_resgvgpvah182 = 2131232399;
    public static final int branelix_resgwlfntg175 = 2131232400;
    public static final int branelix_resgzchntj253 = 2131232401;
    public static final int branelix_reshabazhf137 = 2131232402;
    public static final int branelix_reshdwndgl292 = 2131232403;
    public static final int branelix_reshfjxdwh204 = 2131232404;
    public static final int branelix_reshifgirk277 = 2131232405;
    public static final int branelix_reshiouapj249 = 2131232406;
    public static final int branelix_reshltwfhl293 = 2131232407;
    public static final int branelix_reshvosgjg165 = 2131232408;
    public static final int branelix_reshwoqswc74 = 2131232409;
    public static final int branelix_reshwtciib34 = 2131232410;
    public static final int branelix_reshwtnski218 = 2131232411;
    public static final int branelix_reshxlovef134 = 2131232412;
    public static final int branelix_reshzcskrd95 = 2131232413;
    public static final int branelix_residjyudg159 = 2131232414;
    public static final int branelix_resifiwck10 = 2131232415;
    public static final int branelix_resigwysvj255 = 2131232416;
    public static final int branelix_resijobzud98 = 2131232417;
    public static final int branelix_resinnglxe127 = 2131232418;
    public static final int branelix_resioaujji217 = 2131232419;
    public static final int branelix_resiputyzj259 = 2131232420;
    public static final int branelix_resiswhaej238 = 2131232421;
    public static final int branelix_resitwtwod92 = 2131232422;
    public static final int branelix_resivtwxwk282 = 2131232423;
    public static final int branelix_resiwecgyg180 = 2131232424;
    public static final int branelix_resiwoyhag156 = 2131232425;
    public static final int branelix_resixtbqig164 = 2131232426;
    public static final int branelix_resiycjsbf131 = 2131232427;
    public static final int branelix_resjamxuo14 = 2131232428;
    public static final int branelix_resjbhxrhm319 = 2131232429;
    public static final int branelix_resjehqjkf140 = 2131232430;
    public static final int branelix_resjfmamkd88 = 2131232431;
    public static final int branelix_resjgbzpvh203 = 2131232432;
    public static final int branelix_resjnwcozc77 = 2131232433;
    public static final int branelix_resjoamftf149 = 2131232434;
    public static final int branelix_resjoggwnb39 = 2131232435;
    public static final int branelix_resjohzurg173 = 2131232436;
    public static final int branelix_resjpfuylm323 = 2131232437;
    public static final int branelix_resjpjxdil294 = 2131232438;
    public static final int branelix_resjqhnypi223 = 2131232439;
    public static final int branelix_resjrcvzii216 = 2131232440;
    public static final int branelix_resjsnnpri225 = 2131232441;
    public static final int branelix_resjtzqrtk279 = 2131232442;
    public static final int branelix_resjuapuxl309 = 2131232443;
    public static final int branelix_resjwwhwfi213 = 2131232444;
    public static final int branelix_resjxdulub46 = 2131232445;
    public static final int branelix_resjzmubad78 = 2131232446;
    public static final int branelix_resjzzyiyf154 = 2131232447;
    public static final int branelix_reskakvzkg166 = 2131232448;
    public static final int branelix_reskbjxadb29 = 2131232449;
    public static final int branelix_reskbzvhjj243 = 2131232450;
    public static final int branelix_reskdswmwj256 = 2131232451;
    public static final int branelix_reskgksmjb35 = 2131232452;
    public static final int branelix_reskhxeyyl310 = 2131232453;
    public static final int branelix_resklgjsvf151 = 2131232454;
    public static final int branelix_reskokzijh191 = 2131232455;
    public static final int branelix_reskvnwasg174 = 2131232456;
    public static final int branelix_reskvqnlbi209 = 2131232457;
    public static final int branelix_reskynkndi211 = 2131232458;
    public static final int branelix_resleqwzik268 = 2131232459;
    public static final int branelix_reslhczyom326 = 2131232460;
    public static final int branelix_reslorggoe118 = 2131232461;
    /**
     * branelix_reslosgwr17 is 2131232462, which is 2131232308 + 154, so it is the 155th field of
     * the block despite the 17 in its name. The trailing digits cannot be used to locate a field
     * or its ID.
     */
    public static final int branelix_reslosgwr17 = 2131232462;
    public static final int branelix_reslqeawhe111 = 2131232463;
    public static final int branelix_reslrlqzlk271 = 2131232464;
    public static final int branelix_resluqifq16 = 2131232465;
    public static final int branelix_reslvssopf145 = 2131232466;
    public static final int branelix_reslxofazb51 = 2131232467;
    public static final int branelix_resmaojhmh194 = 2131232468;
    public static final int branelix_resmdzllse122 = 2131232469;
    public static final int branelix_resmfwyiph197 = 2131232470;
    public static final int branelix_resmfzlpmi220 = 2131232471;
    public static final int branelix_resmgkbwwg178 = 2131232472;
    public static final int branelix_resmhphtyc76 = 2131232473;
    public static final int branelix_resmidgpog170 = 2131232474;
    public static final int branelix_resmjatoam312 = 2131232475;
    public static final int branelix_resmjnwpsd96 = 2131232476;
    public static final int branelix_resmobxjeg160 = 2131232477;
    public static final int branelix_resmrqmbfe109 = 2131232478;
    public static final int branelix_resmtmtwel290 = 2131232479;
    public static final int branelix_resmukdxrf147 = 2131232480;
    public static final int branelix_resmzgukj9 = 2131232481;
    public static final int branelix_resmzwoqjf139 = 2131232482;
    public static final int branelix_resncccakl296 = 2131232483;
    public static final int branelix_resngbccxd101 = 2131232484;
    public static final int branelix_resnhayfh7 = 2131232485;
    public static final int branelix_resnhuwdn13 = 2131232486;
    public static final int branelix_resnivfisk278 = 2131232487;
    public static final int branelix_resnjuniti227 = 2131232488;
    public static final int branelix_resnlifsui228 = 2131232489;
    public static final int branelix_resnlkdzsh200 = 2131232490;
    public static final int branelix_resnoolwaj234 = 2131232491;
    public static final int branelix_resnpqnkif138 = 2131232492;
    public static final int branelix_resnqgbfth201 = 2131232493;
    public static final int branelix_resnrsdusi226 = 2131232494;
    public static final int branelix_resntrjgwb48 = 2131232495;
    public static final int branelix_resobuyrpb41 = 2131232496;
    public static final int branelix_resoczrxcc54 = 2131232497;
    public static final int branelix_resofonfjl295 = 2131232498;
    public static final int branelix_resofrzwxj257 = 2131232499;
    public static final int branelix_resohewmok274 = 2131232500;
    public static final int branelix_resokfsfvd99 = 2131232501;
    public static final int branelix_resolkgnmg168 = 2131232502;
    public static final int branelix_resongbadf133 = 2131232503;
    public static final int branelix_resorgntzg181 = 2131232504;
    public static final int branelix_resorogaqh198 = 2131232505;
    public static final int branelix_resouxuuzf155 = 2131232506;
    public static final int branelix_resovjkpsf148 = 2131232507;
    public static final int branelix_resoxvudme116 = 2131232508;
    public static final int branelix_resoyzkzcm314 = 2131232509;
    public static final int branelix_respeomljc61 = 2131232510;
    public static final int branelix_resperxgy24 = 2131232511;
    public static final int branelix_respkmbrje113 = 2131232512;
    public static final int branelix_respmcnlge110 = 2131232513;
    public static final int branelix_respnxyonj247 = 2131232514;
    public static final int branelix_resprotfzk285 = 2131232515;
    public static final int branelix_respwnjjmm324 = 2131232516;
    public static final int branelix_respyomrci210 = 2131232517;
    public static final int branelix_respyszgic60 = 2131232518;
    public static final int branelix_respyvlpxi231 = 2131232519;
    public static final int branelix_respzpyukh192 = 2131232520;
    public static final int branelix_resqakythb33 = 2131232521;
    public static final int branelix_resqbczsck262 = 2131232522;
    /**
     * branelix_resqeutfc2 is 2131232523, the 216th ID of the block (offset 215). Its trailing 2
     * sits far from that position.
     */
    public static final int branelix_resqeutfc2 = 2131232523;
    public static final int branelix_resqfrmjxb49 = 2131232524;
    public static final int branelix_resqkgtstb45 = 2131232525;
    public static final int branelix_resqoclvyi232 = 2131232526;
    public static final int branelix_resqqcjwce106 = 2131232527;
    public static final int branelix_resqqnnvhg163 = 2131232528;
    public static final int branelix_resqriozpg171 = 2131232529;
    public static final int branelix_resqrmctvg177 = 2131232530;
    public static final int branelix_resqsqspjk269 = 2131232531;
    public static final int branelix_resqtejupm327 = 2131232532;
    public static final int branelix_resqtfxamj246 = 2131232533;
    public static final int branelix_resqyqembd79 = 2131232534;
    public static final int branelix_resrarxqrb43 = 2131232535;
    public static final int branelix_resrbighqk276 = 2131232536;
    public static final int branelix_resrcdehlc63 = 2131232537;
    public static final int branelix_resrefmmne117 = 2131232538;
    public static final int branelix_resreogwnh195 = 2131232539;
    public static final int branelix_resrhqgcak260 = 2131232540;
    public static final int branelix_resrnhqmgb32 = 2131232541;
    public static final int branelix_resrrqfgsl304 = 2131232542;
    public static final int branelix_resrsthusb44 = 2131232543;
    public static final int branelix_resrszeuni221 = 2131232544;
    public static final int branelix_resrwhqlpk275 = 2131232545;
    public static final int branelix_resrxrbwkb36 = 2131232546;
    public static final int branelix_resrywdtyh206 = 2131232547;
    public static final int branelix_ressbaqqlg167 = 2131232548;
    public static final int branelix_ressbfjil11 = 2131232549;
    public static final int branelix_ressbqmgde107 = 2131232550;
    public static final int branelix_ressdcoivl307 = 2131232551;
    public static final int branelix_ressooduoh196 = 2131232552;
    public static final int branelix_resspovacd80 = 2131232553;
    public static final int branelix_ressqeusfl291 = 2131232554;
    public static final int branelix_ressqhanai208 = 2131232555;
    public static final int branelix_resstcamzl311 = 2131232556;
    public static final int branelix_resstwbshi215 = 2131232557;
    public static final int branelix_ressujzgu20 = 2131232558;
    public static final int branelix_ressxyggeb30 = 2131232559;
    public static final int branelix_ressybtjac52 = 2131232560;
    public static final int branelix_restdcnxbc53 = 2131232561;
    /**
     * branelix_restgjqsb1 is 2131232562, offset 254 from the block start, so it is the 255th
     * field. Here, too, the name's suffix and the ID do not line up.
     */
    public static final int branelix_restgjqsb1 = 2131232562;
    public static final int branelix_resthxihul306 = 2131232563;
    public static final int branelix_restiibixh205 = 2131232564;
    public static final int branelix_restmgjerj251 = 2131232565;
    public static final int branelix_restpverug176 = 2131232566;
    public static final int branelix_restsxieih190 = 2131232567;
    public static final int branelix_restwgiznc65 = 2131232568;
    public static final int branelix_restwtdum12 = 2131232569;
    public static final int branelix_restzyvblf141 = 2131232570;
    public static final int branelix_resudgmdhk267 = 2131232571;
    public static final int branelix_resudlgpld89 = 2131232572;
    public static final int branelix_resudrxvmd90 = 2131232573;
    public static final int branelix_resudyqqbl287 = 2131232574;
    public static final int branelix_resufcggfd83 = 2131232575;
    public static final int branelix_resufrciqf146 = 2131232576;
    public static final int branelix_resufrtpt19 = 2131232577;
    public static final int branelix_resugxbwng169 = 2131232578;
    public static final int branelix_resugxvosc70 = 2131232579;
    public static final int branelix_resujadcch184 = 2131232580;
    public static final int branelix_resujcioij242 = 2131232581;
    public static final int branelix_resujghas18 = 2131232582;
    public static final int branelix_resulgasql302 = 2131232583;
    public static final int branelix_resulnfrrl303 = 2131232584;
    public static final int branelix_resumeeii8 = 2131232585;
    public static final int branelix_resuprzfyj258 = 2131232586;
    public static final int branelix_resutnrbxg179 = 2131232587;
    public static final int branelix_resuxiyxoc66 = 2131232588;
    public static final int branelix_resvfehgpe119 = 2131232589;
    public static final int branelix_resvidtvhj241 = 2131232590;
    public static final int branelix_resvjbfjwd100 = 2131232591;
    public static final int branelix_resvjiewgc58 = 2131232592;
    public static final int branelix_resvkzjwkm322 = 2131232593;
    public static final int branelix_resvlcnnsm330 = 2131232594;
    public static final int branelix_resvmncox23 = 2131232595;
    public static final int branelix_resvmyosqi224 = 2131232596;
    public static final int branelix_resvqthruf150 = 2131232597;
    public static final int branelix_resvsbcjuh202 = 2131232598;
    public static final int branelix_resvwmwbuc72 = 2131232599;
    public static final int branelix_resvzvfie4 = 2131232600;
    public static final int branelix_resvzxkhzd103 = 2131232601;
    public static final int branelix_reswamqgbe105 = 2131232602;
    public static final int branelix_reswaueycj236 = 2131232603;
    public static final int branelix_reswdjhgll297 = 2131232604;
    public static final int branelix_reswgyhlfc57 = 2131232605;
    public static final int branelix_reswmbcqbh183 = 2131232606;
    public static final int branelix_reswnnxvem316 = 2131232607;
    public static final int branelix_reswpffuwi230 = 2131232608;
    public static final int branelix_reswwncftm331 = 2131232609;
    public static final int branelix_resxakiifb31 = 2131232610;
    public static final int branelix_resxehweyb50 = 2131232611;
    public static final int branelix_resxfgiyd3 = 2131232612;
    public static final int branelix_resximldqg172 = 2131232613;
    public static final int branelix_resxlqerhc59 = 2131232614;
    public static final int branelix_resxlypzgj240 = 2131232615;
    public static final int branelix_resxoprmgf136 = 2131232616;
    public static final int branelix_resxptbxqm328 = 2131232617;
    public static final int branelix_resxqkpbid86 = 2131232618;
    public static final int branelix_resxwopgfm317 = 2131232619;
    public static final int branelix_resxxzcjjd87 = 2131232620;
    public static final int branelix_resydctiyk284 = 2131232621;
    public static final int branelix_resyfpmlhd85 = 2131232622;
    public static final int branelix_resyjbtroi222 = 2131232623;
    public static final int branelix_resyjhdmue124 = 2131232624;
    public static final int branelix_resyljtmal286 = 2131232625;
    public static final int branelix_resylkqrzi233 = 2131232626;
    public static final int branelix_resymwpygi214 = 2131232627;
    public static final int branelix_resyncbpnl299 = 2131232628;
    public static final int branelix_resyqqwpek264 = 2131232629;
    public static final int branelix_resyvohlmk272 = 2131232630;
    public static final int branelix_resyxohtz25 = 2131232631;
    public static final int branelix_reszbdqff5 = 2131232632;
    public static final int branelix_reszhbwfie112 = 2131232633;
    public static final int branelix_reszhmbkgk266 = 2131232634;
    public static final int branelix_reszhqejed82 = 2131232635;
    public static final int branelix_reszhtlsum332 = 2131232636;
    public static final int branelix_reszwdkhxc75 = 2131232637;
    public static final int branelix_reszxebtuj254 = 2131232638;
    public static final int branelix_reszxgrjbg157 = 2131232639;
    /**
     * The last and highest value in the class is 2131232640 = 0x7F080780, entry 1920. Counting
     * from the first block field, 2131232640 - 2131232308 + 1 = 333 confirms the block size. The
     * entry index stays far below 0xFFFF, so every field keeps the same 0x7F08 prefix.
     */
    public static final int branelix_reszzrshlj245 = 2131232640;
}
