/*
 * Defines named int constants that pair a string key with a fixed number, which the class Javadoc
 * calls a string resource ID. There are no methods, so any class that needs an ID reads the field
 * directly, for example StringIds.com_callavo_i18n_mobile_ok. Every field is a public static final
 * int with a literal initializer, so each one is a compile-time constant that javac copies into
 * the classes that read it. A changed value therefore takes effect only in classes recompiled
 * against the new one. Declaration order and numeric order differ in many places, so a value can't
 * be inferred from where its field sits.
 */
package com.callavo.imindmap.resources;

/**
 * Holds onto all the string resource IDs.
 */
public final class StringIds {
	
	
	/**
	 * The four fields here hold 2131296258, 2131296260, 2131296256 and 2131296257. The skipped
	 * values 2131296259 and 2131296261 belong to the two freedom fields declared just below.
	 * Declaration order here does not follow numeric order.
	 */
	public final static int com_callavo_i18n_mobile_account_appname = 2131296258;
	public final static int com_callavo_i18n_mobile_export_imx = 2131296260;
	public final static int inappcdn = 2131296256;
	public final static int findOutMoreLink = 2131296257;
	
	/**
	 * The account values are interleaved as well. loggingin holds 2131296262 and loginlabel holds
	 * 2131296263, although loginlabel is declared first. upgrade_message holds 2131296261, which
	 * is one above export_imx in the group above.
	 */
	public final static int com_callavo_i18n_mobile_account_freedom_title = 2131296259;
	public final static int com_callavo_i18n_mobile_account_freedom_upgrade_message = 2131296261;
	public final static int com_callavo_i18n_mobile_account_loginlabel = 2131296263;
	public final static int com_callavo_i18n_mobile_account_loggingin = 2131296262;
	public final static int com_callavo_i18n_mobile_account_logout_areyousure = 2131296264;
	public final static int com_callavo_i18n_mobile_account_registering = 2131296265;
	/**
	 * add holds 2131296266. Counting up one at a time, the next three values, 2131296267 to
	 * 2131296269, belong to the arrow-style fields declared after the boundary styles. The
	 * attachment and back fields take 2131296270 to 2131296273 before the boundary styles resume
	 * at 2131296274.
	 */
	public final static int com_callavo_i18n_mobile_add = 2131296266;
	public final static int com_callavo_i18n_mobile_attachments_link_delete = 2131296270;
	public final static int com_callavo_i18n_mobile_attachments_link_edit = 2131296271;
	public final static int com_callavo_i18n_mobile_attachments_title = 2131296272;
	public final static int com_callavo_i18n_mobile_back = 2131296273;
	/**
	 * The five boundary styles hold consecutive values from 2131296274 for cloud to 2131296278 for
	 * roundrectangle, in declaration order.
	 */
	public final static int com_callavo_i18n_mobile_boundary_style_cloud = 2131296274;
	public final static int com_callavo_i18n_mobile_boundary_style_hull = 2131296275;
	public final static int com_callavo_i18n_mobile_boundary_style_rectangle = 2131296276;
	public final static int com_callavo_i18n_mobile_boundary_style_roundhull = 2131296277;
	public final static int com_callavo_i18n_mobile_boundary_style_roundrectangle = 2131296278;
	/**
	 * The three arrow styles, 2131296267 to 2131296269, fill the gap between add (2131296266) and
	 * attachments_link_delete (2131296270), even though they are declared further down.
	 */
	public final static int com_callavo_i18n_mobile_arrow_style_dashed = 2131296267;
	public final static int com_callavo_i18n_mobile_arrow_style_dotted = 2131296268;
	public final static int com_callavo_i18n_mobile_arrow_style_solid = 2131296269;
	/**
	 * The branch positions hold 2131296279 for center, 2131296280 for end and 2131296281 for
	 * start, which continue directly after roundrectangle at 2131296278.
	 */
	public final static int com_callavo_i18n_mobile_branch_position_center = 2131296279;
	public final static int com_callavo_i18n_mobile_branch_position_end = 2131296280;
	public final static int com_callavo_i18n_mobile_branch_position_start = 2131296281;
	/**
	 * The sixteen icon-category fields take consecutive values from 2131296282 for art to
	 * 2131296297 for weather, one per line in declaration order. text_position continues the run
	 * at 2131296298.
	 */
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_art = 2131296282;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_calendar = 2131296283;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_calendardays = 2131296284;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_documents = 2131296285;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_emotions = 2131296286;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_finance = 2131296287;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_flags = 2131296288;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_industries = 2131296289;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_multimedia = 2131296290;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_numbers = 2131296291;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_people = 2131296292;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_places = 2131296293;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_symbols = 2131296294;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_technology = 2131296295;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_transport = 2131296296;
	public final static int com_callavo_i18n_mobile_branch_settings_icons_category_weather = 2131296297;
	public final static int com_callavo_i18n_mobile_branch_settings_text_position = 2131296298;
	/**
	 * From clipboard_copy at 2131296299 through findSomeone_description at 2131296343, each field
	 * is exactly one higher than the field before it. Within this stretch, a field's value can be
	 * counted from its neighbours. For example, contacts_filter is 2131296302 plus 1, which is
	 * 2131296303.
	 */
	public final static int com_callavo_i18n_mobile_clipboard_copy = 2131296299;
	public final static int com_callavo_i18n_mobile_clipboard_cut = 2131296300;
	public final static int com_callavo_i18n_mobile_clipboard_paste = 2131296301;
	public final static int com_callavo_i18n_mobile_contacts_date_select = 2131296302;
	public final static int com_callavo_i18n_mobile_contacts_filter = 2131296303;
	public final static int com_callavo_i18n_mobile_contacts_invitations_sentbyyou = 2131296304;
	public final static int com_callavo_i18n_mobile_contacts_invite_sent = 2131296305;
	public final static int com_callavo_i18n_mobile_contacts_profile_image_select = 2131296306;
	public final static int com_callavo_i18n_mobile_contacts_profile_my_title = 2131296307;
	public final static int com_callavo_i18n_mobile_contacts_profile_notfound_message = 2131296308;
	public final static int com_callavo_i18n_mobile_contacts_profile_notfound_title = 2131296309;
	public final static int com_callavo_i18n_mobile_contacts_profile_privacy_settings = 2131296310;
	/**
	 * The four profile_update_error fields and the generic message and title take 2131296311 to
	 * 2131296316 in declaration order. Code that picks among them by ID gets a distinct int for
	 * each one.
	 */
	public final static int com_callavo_i18n_mobile_contacts_profile_update_error_email_exists = 2131296311;
	public final static int com_callavo_i18n_mobile_contacts_profile_update_error_email_invalid = 2131296312;
	public final static int com_callavo_i18n_mobile_contacts_profile_update_error_invalid_bio_length = 2131296313;
	public final static int com_callavo_i18n_mobile_contacts_profile_update_error_message = 2131296314;
	public final static int com_callavo_i18n_mobile_contacts_profile_update_error_sociallinks_invalid = 2131296315;
	public final static int com_callavo_i18n_mobile_contacts_profile_update_error_title = 2131296316;
	public final static int com_callavo_i18n_mobile_contacts_remove_areyousure = 2131296317;
	public final static int com_callavo_i18n_mobile_contacts_share_lastmodified = 2131296318;
	public final static int com_callavo_i18n_mobile_contacts_share_lockfile_error_message = 2131296319;
	public final static int com_callavo_i18n_mobile_contacts_share_lockfile_error_title = 2131296320;
	public final static int com_callavo_i18n_mobile_contacts_share_maps_title = 2131296321;
	public final static int com_callavo_i18n_mobile_contacts_share_mindmap = 2131296322;
	public final static int com_callavo_i18n_mobile_contacts_share_modifiedby = 2131296323;
	public final static int com_callavo_i18n_mobile_contacts_share_nofreedomsub = 2131296324;
	public final static int com_callavo_i18n_mobile_contacts_share_owner = 2131296325;
	public final static int com_callavo_i18n_mobile_contacts_share_readonly = 2131296326;
	public final static int com_callavo_i18n_mobile_contacts_share_readwrite = 2131296327;
	public final static int com_callavo_i18n_mobile_contacts_share_remove_message = 2131296328;
	public final static int com_callavo_i18n_mobile_contacts_share_remove_title = 2131296329;
	public final static int com_callavo_i18n_mobile_contacts_share_title = 2131296330;
	public final static int com_callavo_i18n_mobile_contacts_share_update_message = 2131296331;
	public final static int com_callavo_i18n_mobile_contacts_share_update_title = 2131296332;
	public final static int com_callavo_i18n_mobile_contacts_share_view = 2131296333;
	public final static int com_callavo_i18n_mobile_contacts_sharing_menuname = 2131296334;
	/**
	 * The five terms-and-conditions fields run from 2131296335 to 2131296339, and create continues
	 * at 2131296340, so the one-per-line run holds through this part.
	 */
	public final static int com_callavo_i18n_mobile_contacts_termsandconditions_accept = 2131296335;
	public final static int com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_message = 2131296336;
	public final static int com_callavo_i18n_mobile_contacts_termsandconditions_accept_error_title = 2131296337;
	public final static int com_callavo_i18n_mobile_contacts_termsandconditions_decline = 2131296338;
	public final static int com_callavo_i18n_mobile_contacts_termsandconditions_title = 2131296339;
	public final static int com_callavo_i18n_mobile_create = 2131296340;
	public final static int com_callavo_i18n_mobile_export_email_message = 2131296341;
	public final static int com_callavo_i18n_mobile_export_error = 2131296342;
	public final static int com_callavo_i18n_mobile_findSomeone_description = 2131296343;

	/**
	 * The map group starts at 2131296352, while the folder group declared below it starts lower,
	 * at 2131296344. The single value between the two groups, 2131296351, belongs to login_failed
	 * further down.
	 */
	public final static int com_callavo_i18n_mobile_maps_delete = 2131296352;
	public final static int com_callavo_i18n_mobile_maps_deletetitle = 2131296353;
	public final static int com_callavo_i18n_mobile_maps_details_fileName = 2131296354;
	public final static int com_callavo_i18n_mobile_maps_details_fileSize = 2131296355;
	public final static int com_callavo_i18n_mobile_maps_edit = 2131296356;
	public final static int com_callavo_i18n_mobile_maps_move = 2131296357;
	public final static int com_callavo_i18n_mobile_maps_movetitle = 2131296358;
	public final static int com_callavo_i18n_mobile_maps_newmindmap = 2131296359;
	public final static int com_callavo_i18n_mobile_maps_opening = 2131296360;
	public final static int com_callavo_i18n_mobile_maps_reauth_message = 2131296361;
	public final static int com_callavo_i18n_mobile_maps_reauth_title = 2131296362;
	public final static int com_callavo_i18n_mobile_maps_rename = 2131296363;
	public final static int com_callavo_i18n_mobile_maps_renametitle = 2131296364;
	/**
	 * The five sort fields hold 2131296365 to 2131296369, in the order dateasc, datedesc, nameasc,
	 * namedesc and title.
	 */
	public final static int com_callavo_i18n_mobile_maps_sort_dateasc = 2131296365;
	public final static int com_callavo_i18n_mobile_maps_sort_datedesc = 2131296366;
	public final static int com_callavo_i18n_mobile_maps_sort_nameasc = 2131296367;
	public final static int com_callavo_i18n_mobile_maps_sort_namedesc = 2131296368;
	public final static int com_callavo_i18n_mobile_maps_sort_title = 2131296369;

	/**
	 * The seven folder fields hold consecutive values from 2131296344 for createtitle to
	 * 2131296350 for renametitle. The next value, 2131296351, is login_failed a few fields down,
	 * not a folder field.
	 */
	public final static int com_callavo_i18n_mobile_folders_createtitle = 2131296344;
	public final static int com_callavo_i18n_mobile_folders_deletecascade = 2131296345;
	public final static int com_callavo_i18n_mobile_folders_deletemessage = 2131296346;
	public final static int com_callavo_i18n_mobile_folders_deleteorphan = 2131296347;
	public final static int com_callavo_i18n_mobile_folders_deletetitle = 2131296348;
	public final static int com_callavo_i18n_mobile_folders_new = 2131296349;
	public final static int com_callavo_i18n_mobile_folders_renametitle = 2131296350;
	
	/**
	 * sketch_font holds 2131296371 and sync holds 2131296372. The value just below them,
	 * 2131296370, belongs to service_unsupportedprotocol, which is declared much later among
	 * values above 2131296620.
	 */
	public final static int com_callavo_i18n_mobile_sketch_font = 2131296371;
	public final static int com_callavo_i18n_mobile_sync = 2131296372;

	/**
	 * login_failed fills 2131296351 between the folder and map groups. logout holds 2131296547,
	 * which is far from its neighbours here and sits numerically between logIn (2131296546) and
	 * male (2131296548) further down.
	 */
	public final static int com_callavo_i18n_mobile_login_failed = 2131296351; 
	public final static int com_callavo_i18n_mobile_logout = 2131296547;
	
	/**
	 * The ten sync-status fields hold consecutive values from 2131296373 for checkingChanges to
	 * 2131296382 for timeuntilnextsync, continuing directly after sync at 2131296372.
	 */
	public final static int com_callavo_i18n_mobile_sync_checkingChanges = 2131296373;
	public final static int com_callavo_i18n_mobile_sync_conflicts_message = 2131296374;
	public final static int com_callavo_i18n_mobile_sync_keeplocal = 2131296375;
	public final static int com_callavo_i18n_mobile_sync_keepremote = 2131296376;
	public final static int com_callavo_i18n_mobile_sync_nextsyncavailable = 2131296377;
	public final static int com_callavo_i18n_mobile_sync_restriction = 2131296378;
	public final static int com_callavo_i18n_mobile_sync_result_cannotComplete = 2131296379;
	public final static int com_callavo_i18n_mobile_sync_result_syncedMaps = 2131296380;
	public final static int com_callavo_i18n_mobile_sync_result_upToDate = 2131296381;
	public final static int com_callavo_i18n_mobile_sync_timeuntilnextsync = 2131296382;
	
	/**
	 * templates_createnewfrom through templates_notretrieved hold 2131296383 to 2131296386, and
	 * validation_notempty takes 2131296387. From aboutMe at 2131296388, the values climb by one
	 * per field again until the insertLink field.
	 */
	public final static int com_callavo_i18n_mobile_templates_createnewfrom = 2131296383;
	public final static int com_callavo_i18n_mobile_templates_creating = 2131296384;
	public final static int com_callavo_i18n_mobile_templates_new = 2131296385;
	public final static int com_callavo_i18n_mobile_templates_notretrieved = 2131296386;
	public final static int com_callavo_i18n_mobile_validation_notempty = 2131296387;
	public final static int com_callavo_i18n_mobile_aboutMe = 2131296388;
	public final static int com_callavo_i18n_mobile_account = 2131296389;
	public final static int com_callavo_i18n_mobile_accountFree = 2131296390;
	public final static int com_callavo_i18n_mobile_accountPremium = 2131296391;
	public final static int com_callavo_i18n_mobile_accountType = 2131296392;
	public final static int com_callavo_i18n_mobile_addNew = 2131296393;
	public final static int com_callavo_i18n_mobile_album = 2131296394;
	public final static int com_callavo_i18n_mobile_all = 2131296395;
	public final static int com_callavo_i18n_mobile_alphabetSort = 2131296396;
	public final static int com_callavo_i18n_mobile_alreadyHaveAccount = 2131296397;
	public final static int com_callavo_i18n_mobile_amplitude = 2131296398;
	public final static int com_callavo_i18n_mobile_animation = 2131296399;
	public final static int com_callavo_i18n_mobile_anonymous = 2131296400;
	public final static int com_callavo_i18n_mobile_anonymousWarningDescription = 2131296401;
	public final static int com_callavo_i18n_mobile_anonymousWarningTitle = 2131296402;
	public final static int com_callavo_i18n_mobile_appearance = 2131296403;
	public final static int com_callavo_i18n_mobile_arrow = 2131296404;
	/**
	 * insertLink holds 2131296527, which falls between insert (2131296526) and
	 * invitationsSentByYou (2131296528) further down, not next to arrow (2131296404) and audio.
	 */
	public final static int com_callavo_i18n_mobile_insertLink = 2131296527;
	/**
	 * audio resumes the run at 2131296405, one above arrow at 2131296404, so the run continues as
	 * if insertLink were not declared between them.
	 */
	public final static int com_callavo_i18n_mobile_audio = 2131296405;
	public final static int com_callavo_i18n_mobile_autoLabel = 2131296406;
	public final static int com_callavo_i18n_mobile_autoSync = 2131296407;
	public final static int com_callavo_i18n_mobile_availableLanguages = 2131296408;
	public final static int com_callavo_i18n_mobile_backgroundColour = 2131296409;
	public final static int com_callavo_i18n_mobile_birthDate = 2131296410;
	public final static int com_callavo_i18n_mobile_bold = 2131296411;
	public final static int com_callavo_i18n_mobile_boundary = 2131296412;
	public final static int com_callavo_i18n_mobile_boxBranch = 2131296413;
	public final static int com_callavo_i18n_mobile_branch = 2131296414;
	public final static int com_callavo_i18n_mobile_bringToFront = 2131296415;
	public final static int com_callavo_i18n_mobile_buy = 2131296416;
	public final static int com_callavo_i18n_mobile_byClickingYouAgree = 2131296417;
	/**
	 * cancel, cancelling and cancelSync hold 2131296418, 2131296419 and 2131296420. The names
	 * differ only in their endings, so a mix-up still compiles and silently yields a neighbouring
	 * ID.
	 */
	public final static int com_callavo_i18n_mobile_cancel = 2131296418;
	public final static int com_callavo_i18n_mobile_cancelling = 2131296419;
	public final static int com_callavo_i18n_mobile_cancelSync = 2131296420;
	public final static int com_callavo_i18n_mobile_cannotConnect = 2131296421;
	public final static int com_callavo_i18n_mobile_changePasscode = 2131296422;
	public final static int com_callavo_i18n_mobile_chooseDrawMode = 2131296423;
	public final static int com_callavo_i18n_mobile_chooseEmailFileFormat = 2131296424;
	public final static int com_callavo_i18n_mobile_chooseExistingPhoto = 2131296425;
	public final static int com_callavo_i18n_mobile_chooseFolder = 2131296426;
	public final static int com_callavo_i18n_mobile_chooseImage = 2131296427;
	public final static int com_callavo_i18n_mobile_city = 2131296428;
	public final static int com_callavo_i18n_mobile_cleaningUp = 2131296429;
	public final static int com_callavo_i18n_mobile_clear = 2131296430;
	public final static int com_callavo_i18n_mobile_collaborator = 2131296431;
	public final static int com_callavo_i18n_mobile_collapse = 2131296432;
	public final static int com_callavo_i18n_mobile_color = 2131296433;
	public final static int com_callavo_i18n_mobile_company = 2131296434;
	public final static int com_callavo_i18n_mobile_conflictsDetected = 2131296435;
	public final static int com_callavo_i18n_mobile_connectionError = 2131296436;
	public final static int com_callavo_i18n_mobile_contacts = 2131296437;
	public final static int com_callavo_i18n_mobile_copyright = 2131296438;
	public final static int com_callavo_i18n_mobile_couldNotLoadPage = 2131296439;
	public final static int com_callavo_i18n_mobile_couldNotRegister = 2131296440;
	public final static int com_callavo_i18n_mobile_couldNotRegisterErrorMessage = 2131296441;
	public final static int com_callavo_i18n_mobile_couldNotRemoveUser = 2131296442;
	public final static int com_callavo_i18n_mobile_couldNotSaveProfile = 2131296443;
	public final static int com_callavo_i18n_mobile_country = 2131296444;
	public final static int com_callavo_i18n_mobile_createAccount = 2131296445;
	public final static int com_callavo_i18n_mobile_createAnAccount = 2131296446;
	public final static int com_callavo_i18n_mobile_createGroupMessage = 2131296447;
	public final static int com_callavo_i18n_mobile_createMap = 2131296448;
	public final static int com_callavo_i18n_mobile_createText = 2131296449;
	public final static int com_callavo_i18n_mobile_createTextNotice = 2131296450;
	public final static int com_callavo_i18n_mobile_creatingAccount = 2131296451;
	public final static int com_callavo_i18n_mobile_creatingGroup = 2131296452;
	public final static int com_callavo_i18n_mobile_creatingGroupFailed = 2131296453;
	public final static int com_callavo_i18n_mobile_dateSort = 2131296454;
	/**
	 * The delete fields take 2131296455 to 2131296461 in declaration order. deleteFolder and
	 * deleteFolderConfirmation (2131296457 and 2131296458) and deleteMap and deleteMapConfirmation
	 * (2131296459 and 2131296460) are distinct constants, so choosing one of a pair picks only
	 * that ID.
	 */
	public final static int com_callavo_i18n_mobile_delete = 2131296455;
	public final static int com_callavo_i18n_mobile_deleteAll = 2131296456;
	public final static int com_callavo_i18n_mobile_deleteFolder = 2131296457;
	public final static int com_callavo_i18n_mobile_deleteFolderConfirmation = 2131296458;
	public final static int com_callavo_i18n_mobile_deleteMap = 2131296459;
	public final static int com_callavo_i18n_mobile_deleteMapConfirmation = 2131296460;
	public final static int com_callavo_i18n_mobile_deletePhoto = 2131296461;
	public final static int com_callavo_i18n_mobile_description = 2131296462;
	public final static int com_callavo_i18n_mobile_dontWantToUserFeature = 2131296463;
	public final static int com_callavo_i18n_mobile_download = 2131296464;
	public final static int com_callavo_i18n_mobile_downloaded = 2131296465;
	public final static int com_callavo_i18n_mobile_downloadingHelp = 2131296466;
	public final static int com_callavo_i18n_mobile_downloadingMap = 2131296467;
	public final static int com_callavo_i18n_mobile_duplicate = 2131296468;
	public final static int com_callavo_i18n_mobile_edit = 2131296469;
	public final static int com_callavo_i18n_mobile_email = 2131296470;
	public final static int com_callavo_i18n_mobile_emailExists = 2131296471;
	public final static int com_callavo_i18n_mobile_emailInvalid = 2131296472;
	public final static int com_callavo_i18n_mobile_emailMap = 2131296473;
	public final static int com_callavo_i18n_mobile_emailNotConfigured = 2131296474;
	public final static int com_callavo_i18n_mobile_enableCloudForWayback = 2131296475;
	public final static int com_callavo_i18n_mobile_enabled = 2131296476;
	public final static int com_callavo_i18n_mobile_end = 2131296477;
	public final static int com_callavo_i18n_mobile_endArrow = 2131296478;
	public final static int com_callavo_i18n_mobile_endDate = 2131296479;
	public final static int com_callavo_i18n_mobile_enterPasscode = 2131296480;
	public final static int com_callavo_i18n_mobile_enterYourNewPasscode = 2131296481;
	public final static int com_callavo_i18n_mobile_enterYourOldPasscode = 2131296482;
	public final static int com_callavo_i18n_mobile_enterYourPasscode = 2131296483;
	public final static int com_callavo_i18n_mobile_expand = 2131296484;
	public final static int com_callavo_i18n_mobile_expiry = 2131296485;
	public final static int com_callavo_i18n_mobile_export = 2131296486;
	/**
	 * The three exportAs fields hold 2131296487 for Image, 2131296488 for MindMap and 2131296489
	 * for PDF. exportError at 2131296490 is a separate constant from export_error (2131296342)
	 * near the top, so the two names resolve to different IDs.
	 */
	public final static int com_callavo_i18n_mobile_exportAsImage = 2131296487;
	public final static int com_callavo_i18n_mobile_exportAsMindMap = 2131296488;
	public final static int com_callavo_i18n_mobile_exportAsPDF = 2131296489;
	public final static int com_callavo_i18n_mobile_exportError = 2131296490;
	public final static int com_callavo_i18n_mobile_exportToPhoto = 2131296491;
	/**
	 * failedPasscodeAttempt holds 2131296492 and failedPasscodeAttempts holds 2131296493. Because
	 * the names differ by one letter and both are ints, the compiler accepts either one wherever
	 * the other was meant.
	 */
	public final static int com_callavo_i18n_mobile_failedPasscodeAttempt = 2131296492;
	public final static int com_callavo_i18n_mobile_failedPasscodeAttempts = 2131296493;
	public final static int com_callavo_i18n_mobile_feedback = 2131296494;
	public final static int com_callavo_i18n_mobile_female = 2131296495;
	public final static int com_callavo_i18n_mobile_fillColor = 2131296496;
	public final static int com_callavo_i18n_mobile_findoutMore = 2131296497;
	public final static int com_callavo_i18n_mobile_findPeopleToInviteToGroup = 2131296498;
	public final static int com_callavo_i18n_mobile_findSomeone = 2131296499;
	public final static int com_callavo_i18n_mobile_finishTextEditing = 2131296500;
	public final static int com_callavo_i18n_mobile_firstName = 2131296501;
	public final static int com_callavo_i18n_mobile_firstNameInvalid = 2131296502;
	public final static int com_callavo_i18n_mobile_floatingIdea = 2131296503;
	public final static int com_callavo_i18n_mobile_floatingText = 2131296504;
	public final static int com_callavo_i18n_mobile_folder = 2131296505;
	public final static int com_callavo_i18n_mobile_folder_chooseFolderName = 2131296506;
	public final static int com_callavo_i18n_mobile_folder_chooseMapName = 2131296507;
	public final static int com_callavo_i18n_mobile_font = 2131296508;
	public final static int com_callavo_i18n_mobile_fontColor = 2131296509;
	public final static int com_callavo_i18n_mobile_fontSize = 2131296510;
	public final static int com_callavo_i18n_mobile_forgottenPassword = 2131296511;
	public final static int com_callavo_i18n_mobile_freehand = 2131296512;
	public final static int com_callavo_i18n_mobile_frequency = 2131296513;
	public final static int com_callavo_i18n_mobile_gender = 2131296514;
	/**
	 * The four goneSocialMessage fields hold 2131296515, 2131296516, 2131296517 and 2131296518.
	 * The one ending in 6 is only one above the one ending in 3, so the digit in a name gives no
	 * offset into the values.
	 */
	public final static int com_callavo_i18n_mobile_goneSocialMessage1 = 2131296515;
	public final static int com_callavo_i18n_mobile_goneSocialMessage2 = 2131296516;
	public final static int com_callavo_i18n_mobile_goneSocialMessage3 = 2131296517;
	public final static int com_callavo_i18n_mobile_goneSocialMessage6 = 2131296518;
	public final static int com_callavo_i18n_mobile_groups = 2131296519;
	public final static int com_callavo_i18n_mobile_helpTitle = 2131296520;
	public final static int com_callavo_i18n_mobile_icons = 2131296521;
	public final static int com_callavo_i18n_mobile_image = 2131296522;
	public final static int com_callavo_i18n_mobile_images = 2131296523;
	public final static int com_callavo_i18n_mobile_importAnonymousMaps = 2131296524;
	public final static int com_callavo_i18n_mobile_includedTemplates = 2131296525;
	public final static int com_callavo_i18n_mobile_insert = 2131296526;
	public final static int com_callavo_i18n_mobile_invitationsSentByYou = 2131296528;
	public final static int com_callavo_i18n_mobile_invitationsSentToYou = 2131296529;
	public final static int com_callavo_i18n_mobile_invited = 2131296530;
	public final static int com_callavo_i18n_mobile_italic = 2131296531;
	public final static int com_callavo_i18n_mobile_language = 2131296532;
	public final static int com_callavo_i18n_mobile_lastName = 2131296533;
	public final static int com_callavo_i18n_mobile_lastNameInvalid = 2131296534;
	public final static int com_callavo_i18n_mobile_leaveGroup = 2131296535;
	public final static int com_callavo_i18n_mobile_leaveGroupConfirmMessage = 2131296536;
	public final static int com_callavo_i18n_mobile_leaveMaps = 2131296537;
	public final static int com_callavo_i18n_mobile_lineColor = 2131296538;
	public final static int com_callavo_i18n_mobile_link = 2131296539;
	public final static int com_callavo_i18n_mobile_linkLocation = 2131296540;
	public final static int com_callavo_i18n_mobile_links = 2131296541;
	public final static int com_callavo_i18n_mobile_local = 2131296542;
	public final static int com_callavo_i18n_mobile_location = 2131296543;
	public final static int com_callavo_i18n_mobile_lock = 2131296544;
	public final static int com_callavo_i18n_mobile_lockingMap = 2131296545;
	/**
	 * logIn holds 2131296546 and male holds 2131296548. The value between them, 2131296547, is
	 * logout, which is declared near the login_failed field.
	 */
	public final static int com_callavo_i18n_mobile_logIn = 2131296546;
	public final static int com_callavo_i18n_mobile_male = 2131296548;
	public final static int com_callavo_i18n_mobile_manual = 2131296549;
	public final static int com_callavo_i18n_mobile_map = 2131296550;
	public final static int com_callavo_i18n_mobile_mapName = 2131296551;
	public final static int com_callavo_i18n_mobile_maps = 2131296552;
	public final static int com_callavo_i18n_mobile_me = 2131296553;
	public final static int com_callavo_i18n_mobile_member = 2131296554;
	/**
	 * member, memberCount, members and membersCount hold 2131296554 to 2131296557, alternating
	 * singular and plural. The names are close enough that a slip still compiles and returns a
	 * neighbouring ID.
	 */
	public final static int com_callavo_i18n_mobile_memberCount = 2131296555;
	public final static int com_callavo_i18n_mobile_members = 2131296556;
	public final static int com_callavo_i18n_mobile_membersCount = 2131296557;
	public final static int com_callavo_i18n_mobile_moderator = 2131296558;
	public final static int com_callavo_i18n_mobile_modified = 2131296559;
	public final static int com_callavo_i18n_mobile_more = 2131296560;
	public final static int com_callavo_i18n_mobile_myMaps = 2131296561;
	public final static int com_callavo_i18n_mobile_name = 2131296562;
	public final static int com_callavo_i18n_mobile_newAudioNote = 2131296563;
	public final static int com_callavo_i18n_mobile_newLink = 2131296564;
	public final static int com_callavo_i18n_mobile_news = 2131296565;
	public final static int com_callavo_i18n_mobile_newToIMM = 2131296566;
	public final static int com_callavo_i18n_mobile_newToMindMap = 2131296567;
	public final static int com_callavo_i18n_mobile_next = 2131296568;
	public final static int com_callavo_i18n_mobile_no = 2131296569;
	public final static int com_callavo_i18n_mobile_noContactsAddThem = 2131296570;
	public final static int com_callavo_i18n_mobile_noName = 2131296571;
	public final static int com_callavo_i18n_mobile_noResultsFound = 2131296572;
	public final static int com_callavo_i18n_mobile_notAllChangesSynced = 2131296573;
	public final static int com_callavo_i18n_mobile_notes = 2131296574;
	public final static int com_callavo_i18n_mobile_notSpecified = 2131296575;
	public final static int com_callavo_i18n_mobile_obtainingTemplates = 2131296576;
	public final static int com_callavo_i18n_mobile_ok = 2131296577;
	public final static int com_callavo_i18n_mobile_oldTarget = 2131296578;
	public final static int com_callavo_i18n_mobile_online = 2131296579;
	public final static int com_callavo_i18n_mobile_organic = 2131296580;
	public final static int com_callavo_i18n_mobile_owner = 2131296581;
	public final static int com_callavo_i18n_mobile_padding = 2131296582;
	public final static int com_callavo_i18n_mobile_password = 2131296583;
	public final static int com_callavo_i18n_mobile_passwordCheck = 2131296584;
	public final static int com_callavo_i18n_mobile_passwordInvalid = 2131296585;
	public final static int com_callavo_i18n_mobile_passwordInvalidLength = 2131296586;
	public final static int com_callavo_i18n_mobile_passwordSpaces = 2131296587;
	public final static int com_callavo_i18n_mobile_penTarget = 2131296588;
	public final static int com_callavo_i18n_mobile_photos = 2131296589;
	public final static int com_callavo_i18n_mobile_presentation = 2131296590;
	public final static int com_callavo_i18n_mobile_presets = 2131296591;
	public final static int com_callavo_i18n_mobile_previous = 2131296592;
	public final static int com_callavo_i18n_mobile_print = 2131296593;
	public final static int com_callavo_i18n_mobile_profileUnavail = 2131296594;
	public final static int com_callavo_i18n_mobile_progress = 2131296595;
	public final static int com_callavo_i18n_mobile_projectManaged = 2131296596;
	public final static int com_callavo_i18n_mobile_properties = 2131296597;
	public final static int com_callavo_i18n_mobile_pullDownToRefresh = 2131296598;
	public final static int com_callavo_i18n_mobile_record = 2131296599;
	public final static int com_callavo_i18n_mobile_registrationUnsuccessful = 2131296600;
	public final static int com_callavo_i18n_mobile_releaseToRefresh = 2131296601;
	public final static int com_callavo_i18n_mobile_remove = 2131296602;
	public final static int com_callavo_i18n_mobile_removeAll = 2131296603;
	public final static int com_callavo_i18n_mobile_removeContactFailed = 2131296604;
	public final static int com_callavo_i18n_mobile_removeContactsFromGroup = 2131296605;
	public final static int com_callavo_i18n_mobile_removeContactTitle = 2131296606;
	public final static int com_callavo_i18n_mobile_removeContactWarning = 2131296607;
	public final static int com_callavo_i18n_mobile_removeGroup = 2131296608;
	public final static int com_callavo_i18n_mobile_removeGroupFailedMessage = 2131296609;
	public final static int com_callavo_i18n_mobile_removeGroupMessage = 2131296610;
	public final static int com_callavo_i18n_mobile_removingContactsFailed = 2131296611;
	public final static int com_callavo_i18n_mobile_removingContactsFailedMessage = 2131296612;
	public final static int com_callavo_i18n_mobile_repeatYourNewPasscode = 2131296613;
	public final static int com_callavo_i18n_mobile_requestGenericError = 2131296614;
	public final static int com_callavo_i18n_mobile_required = 2131296615;
	public final static int com_callavo_i18n_mobile_restore = 2131296616;
	public final static int com_callavo_i18n_mobile_revision = 2131296617;
	public final static int com_callavo_i18n_mobile_save = 2131296618;
	public final static int com_callavo_i18n_mobile_savingProfile = 2131296619;
	public final static int com_callavo_i18n_mobile_savingProfileError = 2131296620;
	public final static int com_callavo_i18n_mobile_searchForPeople = 2131296621;
	public final static int com_callavo_i18n_mobile_sendingFailed = 2131296622;
	public final static int com_callavo_i18n_mobile_sendInvitation = 2131296623;
	public final static int com_callavo_i18n_mobile_sendToBack = 2131296624;
	public final static int com_callavo_i18n_mobile_serverProblem = 2131296625;
	/**
	 * service_unsupportedprotocol holds 2131296370, while the fields on either side hold
	 * 2131296625 and 2131296626. Its value belongs numerically just before sketch_font
	 * (2131296371).
	 */
	public final static int com_callavo_i18n_mobile_service_unsupportedprotocol = 2131296370;
	public final static int com_callavo_i18n_mobile_setLanguage = 2131296626;
	public final static int com_callavo_i18n_mobile_setPasscode = 2131296627;
	public final static int com_callavo_i18n_mobile_settings = 2131296628;
	public final static int com_callavo_i18n_mobile_shadows = 2131296629;
	public final static int com_callavo_i18n_mobile_share = 2131296630;
	public final static int com_callavo_i18n_mobile_shareAndExport = 2131296631;
	public final static int com_callavo_i18n_mobile_shared = 2131296632;
	public final static int com_callavo_i18n_mobile_sharedMaps = 2131296633;
	public final static int com_callavo_i18n_mobile_shareMap = 2131296634;
	public final static int com_callavo_i18n_mobile_signIn = 2131296635;
	public final static int com_callavo_i18n_mobile_signingIn = 2131296636;
	public final static int com_callavo_i18n_mobile_sketch = 2131296637;
	public final static int com_callavo_i18n_mobile_sketch_brushes = 2131296638;
	public final static int com_callavo_i18n_mobile_sketch_radius = 2131296639;
	public final static int com_callavo_i18n_mobile_skip = 2131296640;
	public final static int com_callavo_i18n_mobile_slide = 2131296641;
	public final static int com_callavo_i18n_mobile_slides = 2131296642;
	public final static int com_callavo_i18n_mobile_smartLayout = 2131296643;
	public final static int com_callavo_i18n_mobile_socialLinkInvalid = 2131296644;
	public final static int com_callavo_i18n_mobile_start = 2131296645;
	public final static int com_callavo_i18n_mobile_startArrow = 2131296646;
	public final static int com_callavo_i18n_mobile_startDate = 2131296647;
	public final static int com_callavo_i18n_mobile_stop = 2131296648;
	public final static int com_callavo_i18n_mobile_style = 2131296649;
	/**
	 * The sync time fields do not follow declaration order. syncDayAgo to syncHoursAgo take
	 * 2131296650 to 2131296656, and syncJustNow to syncToManyMapsTitle take 2131296661 to
	 * 2131296666. The four synchronis* and syncinfo fields declared after them hold the 2131296657
	 * to 2131296660 in between.
	 */
	public final static int com_callavo_i18n_mobile_syncDayAgo = 2131296650;
	public final static int com_callavo_i18n_mobile_syncDaysAgo = 2131296651;
	public final static int com_callavo_i18n_mobile_syncDisabledDescription = 2131296652;
	public final static int com_callavo_i18n_mobile_syncDisabledTitle = 2131296653;
	public final static int com_callavo_i18n_mobile_syncFailed = 2131296654;
	public final static int com_callavo_i18n_mobile_syncHourAgo = 2131296655;
	public final static int com_callavo_i18n_mobile_syncHoursAgo = 2131296656;
	public final static int com_callavo_i18n_mobile_syncJustNow = 2131296661;
	public final static int com_callavo_i18n_mobile_syncMinAgo = 2131296662;
	public final static int com_callavo_i18n_mobile_syncMinsAgo = 2131296663;
	public final static int com_callavo_i18n_mobile_syncNever = 2131296664;
	public final static int com_callavo_i18n_mobile_syncToManyMapsDescription = 2131296665;
	public final static int com_callavo_i18n_mobile_syncToManyMapsTitle = 2131296666;
	/**
	 * synchronised, synchronising, synchronize and syncinfo hold 2131296657 to 2131296660, which
	 * are lower than the syncJustNow to syncToManyMapsTitle fields declared before them.
	 */
	public final static int com_callavo_i18n_mobile_synchronised = 2131296657;
	public final static int com_callavo_i18n_mobile_synchronising = 2131296658;
	public final static int com_callavo_i18n_mobile_synchronize = 2131296659;
	public final static int com_callavo_i18n_mobile_syncinfo = 2131296660;
	/**
	 * From takePhoto at 2131296667 through upgradeToFreedom at 2131296685, each field is one
	 * higher than the one before, in declaration order.
	 */
	public final static int com_callavo_i18n_mobile_takePhoto = 2131296667;
	public final static int com_callavo_i18n_mobile_task = 2131296668;
	public final static int com_callavo_i18n_mobile_templates = 2131296669;
	public final static int com_callavo_i18n_mobile_termsAndConditions = 2131296670;
	public final static int com_callavo_i18n_mobile_text = 2131296671;
	public final static int com_callavo_i18n_mobile_trash = 2131296672;
	public final static int com_callavo_i18n_mobile_unititled = 2131296673;
	public final static int com_callavo_i18n_mobile_unknownCredentials = 2131296674;
	public final static int com_callavo_i18n_mobile_unregistered = 2131296675;
	public final static int com_callavo_i18n_mobile_unshareMap = 2131296676;
	public final static int com_callavo_i18n_mobile_updateContactFailed = 2131296677;
	public final static int com_callavo_i18n_mobile_updateContactFailedMessage = 2131296678;
	public final static int com_callavo_i18n_mobile_updateInfo1 = 2131296679;
	public final static int com_callavo_i18n_mobile_updateInfo2 = 2131296680;
	public final static int com_callavo_i18n_mobile_updateReleasedTitle = 2131296681;
	public final static int com_callavo_i18n_mobile_updateSuccessDescription = 2131296682;
	public final static int com_callavo_i18n_mobile_updateSuccessTitle = 2131296683;
	public final static int com_callavo_i18n_mobile_upgrade = 2131296684;
	public final static int com_callavo_i18n_mobile_upgradeToFreedom = 2131296685;
	/**
	 * usernameExists holds 2131296687 and userNameInvalid holds 2131296688, while username,
	 * declared after them, holds the lower 2131296686. The spelling of the names differs in case,
	 * and each spelling must be matched exactly.
	 */
	public final static int com_callavo_i18n_mobile_usernameExists = 2131296687;
	public final static int com_callavo_i18n_mobile_userNameInvalid = 2131296688;
	public final static int com_callavo_i18n_mobile_username = 2131296686;
	/**
	 * From versionSelect at 2131296689 to yes at 2131296695, the values climb by one per field.
	 * The common entries declared below continue at 2131296696.
	 */
	public final static int com_callavo_i18n_mobile_versionSelect = 2131296689;
	public final static int com_callavo_i18n_mobile_waybackCommitChanges = 2131296690;
	public final static int com_callavo_i18n_mobile_waybackIgnoreChanges = 2131296691;
	public final static int com_callavo_i18n_mobile_weVeGoneSocial = 2131296692;
	public final static int com_callavo_i18n_mobile_wifionly = 2131296693;
	public final static int com_callavo_i18n_mobile_write = 2131296694;
	public final static int com_callavo_i18n_mobile_yes = 2131296695;
	/**
	 * templatebaseurl holds 2131296699 and templatelistindexurl holds 2131296700, which are the
	 * two highest values here. They sit above the common and filesync entries declared after them.
	 */
	public final static int templatebaseurl = 2131296699;
	public final static int templatelistindexurl = 2131296700;
	
	/**
	 * Common entries
	 */
	public final static int com_callavo_i18n_common_cleanup = 2131296696;
	/**
	 * The common entries hold 2131296696 for cleanup and 2131296697 for welcometab_latestnews. The
	 * filesync wayback_currentRevision field after them holds 2131296698, which is one below
	 * templatebaseurl.
	 */
	public final static int com_callavo_i18n_common_welcometab_latestnews = 2131296697;

	/**
	 * Filesync client entries
	 */
	public final static int com_callavo_i18n_filesyncclient_wayback_currentRevision = 2131296698;
	
}
