/*
 * Holds the string keys for Intent extras and the integer request codes that screens pass to each
 * other. All fields except INTNET_KEY_POIADDRESS are instance fields, so callers must create an
 * AppIntentKey to read them.
 */
package com.ce.runner.a_base.params;

/**
 * @描述 Intent传递标志
 */
public class AppIntentKey {

    public final String INTENT_GDPOI_NAME = "INTENT_GDPOI_NAME";
    public final String INTENT_GDPOI_DESC = "INTENT_GDPOI_DESC";
    /**
     * The only static key, so it can be read without creating an AppIntentKey.
     */
    public static final String INTNET_KEY_POIADDRESS = "INTNET_KEY_POIADDRESS";
    public final String INTENT_CHOICE_ADDRESS = "INTENT_CHOICE_ADDRESS";
    public final String INTENT_EDIT_ADDRESS = "INTENT_EDIT_ADDRESS";
    public final String INTENT_CHOICE_EXPRESS_COMPANY = "INTENT_CHOICE_EXPRESS_COMPANY";
    public final String INTNENT_HOME_EXPRESS_BEAN = "INTNENT_HOME_EXPRESS_BEAN";
    public final String INTNENT_HOME_ZREN_BEAN = "INTNENT_HOME_ZREN_BEAN";
    public final String INTNENT_HOME_HBUY_BEAN = "INTNENT_HOME_HBUY_BEAN";
    public final String INTNENT_HOME_RUNDO_BEAN = "INTNENT_HOME_RUNDO_BEAN";
    public final String INTENT_BOX_TYPE = "INTENT_BOX_TYPE";
    public final String INTENT_WEB_URL = "INTENT_WEB_URL";
    public final String INTENT_WEB_TITLE = "INTENT_WEB_TITLE";
    public final String INTENT_ORDER_BEAN = "INTENT_ORDER_BEAN";
    public final String INTENT_ASSIGNDETAIL = "INTENT_ASSIGNDETAIL";

    /**
     * Request codes run from 0 to 6 with no repeats, so a returned result can be matched to the
     * request that started it.
     */
    public final int REQUEST_ADD_ADDRESS = 0x000;
    public final int REQUEST_GDPOI_ADDRESS = 0x001;
    public final int REQUEST_EXPRESS_GET_ADDRESS = 0x002;
    public final int REQUEST_EXPRESS_SEND_ADDRESS = 0x003;
    public final int REQUEST_EXPRESS_COMPANY = 0x004;
    public final int REQUEST_BOX_TYPE = 0x005;
    public final int REQUEST_EDIT_ADDRESS = 0x006;

}
