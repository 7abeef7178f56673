package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

import d.f.b.x.c_2;

/**
 * Interest choices. Each key repeats its annotation string; if they drift apart, lookup by key and
 * by annotation will disagree. The constants are not in alphabetical order, and only get() relies
 * on their order, through a linear search.
 */
public enum InterestsEnum {

    /**
     * The key starts with a digit, which is why the constant name is PRINTING_3D.
     */
    @c_2("3d_printing")
    PRINTING_3D("3d_printing", R.string.interest_3d_printing),

    @c_2("acting")
    ACTING("acting", R.string.interest_acting),

    @c_2("boardgames")
    BOARDGAMES("boardgames", R.string.interest_boardgames),

    @c_2("coffee_roasting")
    COFFEE_ROASTING("coffee_roasting", R.string.interest_coffee_roasting),

    @c_2("computer_programming")
    COMPUTER_PROGRAMMING("computer_programming", R.string.interest_computer_programming),

    @c_2("cooking")
    COOKING("cooking", R.string.interest_cooking),

    @c_2("cosplaying")
    COSPLAYING("cosplaying", R.string.interest_cosplaying),

    @c_2("creative_writing")
    CREATIVE_WRITING("creative_writing", R.string.interest_creative_writing),

    @c_2("cryptography")
    CRYPTOGRAPHY("cryptography", R.string.interest_cryptography),

    @c_2("dance")
    DANCE("dance", R.string.interest_dance),

    @c_2("digital_arts")
    DIGITAL_ARTS("digital_arts", R.string.interest_digital_arts),

    @c_2("drawing")
    DRAWING("drawing", R.string.interest_drawing),

    @c_2("electronics")
    ELECTRONICS("electronics", R.string.interest_electronics),

    @c_2("fantasy_sports")
    FANTASY_SPORTS("fantasy_sports", R.string.interest_fantasy_sports),

    @c_2("fishkeeping")
    FISHKEEPING("fishkeeping", R.string.interest_fishkeeping),

    @c_2("foreign_language_learning")
    FOREIGN_LANGUAGE_LEARNING("foreign_language_learning", R.string.interest_foreign_language_learning),

    /**
     * GAMING and VIDEO_GAMING are separate entries with different keys.
     */
    @c_2("gaming")
    GAMING("gaming", R.string.interest_gaming),

    @c_2("guns")
    GUNS("guns", R.string.interest_guns),

    @c_2("homebrewing")
    HOMEBREWING("homebrewing", R.string.interest_homebrewing),

    @c_2("ice_skating")
    ICE_SKATING("ice_skating", R.string.interest_ice_skating),

    @c_2("knife_making")
    KNIFE_MAKING("knife_making", R.string.interest_knife_making),

    @c_2("knitting")
    KNITTING("knitting", R.string.interest_knitting),

    @c_2("leather_crafting")
    LEATHER_CRAFTING("leather_crafting", R.string.interest_leather_crafting),

    @c_2("lego_building")
    LEGO_BUILDING("lego_building", R.string.interest_lego_building),

    @c_2("listening_to_music")
    LISTENING_TO_MUSIC("listening_to_music", R.string.interest_listening_to_music),

    @c_2("machining")
    MACHINING("machining", R.string.interest_machining),

    @c_2("metalworking")
    METALWORKING("metalworking", R.string.interest_metalworking),

    @c_2("model_building")
    MODEL_BUILDING("model_building", R.string.interest_model_building),

    @c_2("painting")
    PAINTING("painting", R.string.interest_painting),

    @c_2("pet")
    PET("pet", R.string.interest_pet),

    @c_2("photography")
    PHOTOGRAPHY("photography", R.string.interest_photography),

    @c_2("playing_musical_instruments")
    PLAYING_MUSICAL_INSTRUMENTS("playing_musical_instruments", R.string.interest_playing_musical_instruments),

    @c_2("pottery")
    POTTERY("pottery", R.string.interest_pottery),

    @c_2("puzzles")
    PUZZLES("puzzles", R.string.interest_puzzles),

    @c_2("reading")
    READING("reading", R.string.interest_reading),

    @c_2("sculpting")
    SCULPTING("sculpting", R.string.interest_sculpting),

    @c_2("singing")
    SINGING("singing", R.string.interest_singing),

    @c_2("stand_up_comedy")
    STAND_UP_COMEDY("stand_up_comedy", R.string.interest_stand_up_comedy),

    @c_2("video_gaming")
    VIDEO_GAMING("video_gaming", R.string.interest_video_gaming),

    @c_2("watching_movies")
    WATCHING_MOVIES("watching_movies", R.string.interest_watching_movies),

    @c_2("wood_carving")
    WOOD_CARVING("wood_carving", R.string.interest_wood_carving),

    @c_2("woodworking")
    WOODWORKING("woodworking", R.string.interest_woodworking),

    @c_2("writing")
    WRITING("writing", R.string.interest_writing),

    @c_2("yoga")
    YOGA("yoga", R.string.interest_yoga),

    @c_2("air_sports")
    AIR_SPORTS("air_sports", R.string.interest_air_sports),

    @c_2("archery")
    ARCHERY("archery", R.string.interest_archery),

    @c_2("baseball")
    BASEBALL("baseball", R.string.interest_baseball),

    @c_2("basketball")
    BASKETBALL("basketball", R.string.interest_basketball),

    @c_2("beekeeping")
    BEEKEEPING("beekeeping", R.string.interest_beekeeping),

    @c_2("bird_watching")
    BIRD_WATCHING("bird_watching", R.string.interest_bird_watching),

    @c_2("blacksmithing")
    BLACKSMITHING("blacksmithing", R.string.interest_blacksmithing),

    @c_2("bodybuilding")
    BODYBUILDING("bodybuilding", R.string.interest_bodybuilding),

    @c_2("crossfit")
    CROSSFIT("crossfit", R.string.interest_crossfit),

    @c_2("camping")
    CAMPING("camping", R.string.interest_camping),

    @c_2("canyoning")
    CANYONING("canyoning", R.string.interest_canyoning),

    /**
     * Keys must stay unique, because get() returns the first case-insensitive match.
     */
    @c_2("driving")
    DRIVING("driving", R.string.interest_driving),

    @c_2("fishing")
    FISHING("fishing", R.string.interest_fishing),

    @c_2("gardening")
    GARDENING("gardening", R.string.interest_gardening),

    @c_2("geocaching")
    GEOCACHING("geocaching", R.string.interest_geocaching),

    @c_2("graffiti")
    GRAFFITI("graffiti", R.string.interest_graffiti),

    @c_2("handball")
    HANDBALL("handball", R.string.interest_handball),

    @c_2("hiking")
    HIKING("hiking", R.string.interest_hiking),

    @c_2("horseback_riding")
    HORSEBACK_RIDING("horseback_riding", R.string.interest_horseback_riding),

    @c_2("hunting")
    HUNTING("hunting", R.string.interest_hunting),

    @c_2("inline_skating")
    INLINE_SKATING("inline_skating", R.string.interest_inline_skating),

    @c_2("jogging")
    JOGGING("jogging", R.string.interest_jogging),

    @c_2("kayaking")
    KAYAKING("kayaking", R.string.interest_kayaking),

    @c_2("kitesurfing")
    KITESURFING("kitesurfing", R.string.interest_kitesurfing),

    @c_2("larping")
    LARPING("larping", R.string.interest_larping),

    @c_2("motor_sports")
    MOTOR_SPORTS("motor_sports", R.string.interest_motor_sports),

    @c_2("mountain_biking")
    MOUNTAIN_BIKING("mountain_biking", R.string.interest_mountain_biking),

    @c_2("mountaineering")
    MOUNTAINEERING("mountaineering", R.string.interest_mountaineering),

    @c_2("paintball")
    PAINTBALL("paintball", R.string.interest_paintball),

    @c_2("powerlifting")
    POWERLIFTING("powerlifting", R.string.interest_powerlifting),

    @c_2("rafting")
    RAFTING("rafting", R.string.interest_rafting),

    @c_2("road_biking")
    ROAD_BIKING("road_biking", R.string.interest_road_biking),

    @c_2("rock_climbing")
    ROCK_CLIMBING("rock_climbing", R.string.interest_rock_climbing),

    @c_2("rugby")
    RUGBY("rugby", R.string.interest_rugby),

    @c_2("running")
    RUNNING("running", R.string.interest_running),

    @c_2("sailing")
    SAILING("sailing", R.string.interest_sailing),

    @c_2("scuba_diving")
    SCUBA_DIVING("scuba_diving", R.string.interest_scuba_diving),

    @c_2("shooting")
    SHOOTING("shooting", R.string.interest_shooting),

    @c_2("skiing")
    SKIING("skiing", R.string.interest_skiing),

    @c_2("skimboarding")
    SKIMBOARDING("skimboarding", R.string.interest_skimboarding),

    @c_2("skydiving")
    SKYDIVING("skydiving", R.string.interest_skydiving),

    @c_2("snowboarding")
    SNOWBOARDING("snowboarding", R.string.interest_snowboarding),

    @c_2("surfing")
    SURFING("surfing", R.string.interest_surfing),

    @c_2("swimming")
    SWIMMING("swimming", R.string.interest_swimming),

    @c_2("travel")
    TRAVEL("travel", R.string.interest_travel),

    @c_2("walking")
    WALKING("walking", R.string.interest_walking),

    @c_2("art_collecting")
    ART_COLLECTING("art_collecting", R.string.interest_art_collecting),

    @c_2("book_collecting")
    BOOK_COLLECTING("book_collecting", R.string.interest_book_collecting),

    @c_2("card_collecting")
    CARD_COLLECTING("card_collecting", R.string.interest_card_collecting),

    @c_2("stamp_collecting")
    STAMP_COLLECTING("stamp_collecting", R.string.interest_stamp_collecting),

    @c_2("vintage_cars")
    VINTAGE_CARS("vintage_cars", R.string.interest_vintage_cars),

    @c_2("antiquities")
    ANTIQUITIES("antiquities", R.string.interest_antiquities),

    @c_2("bowling")
    BOWLING("bowling", R.string.interest_bowling),

    @c_2("boxing")
    BOXING("boxing", R.string.interest_boxing),

    @c_2("chess")
    CHESS("chess", R.string.interest_chess),

    @c_2("darts")
    DARTS("darts", R.string.interest_darts),

    @c_2("laser_tag")
    LASER_TAG("laser_tag", R.string.interest_laser_tag),

    @c_2("martial_arts")
    MARTIAL_ARTS("martial_arts", R.string.interest_martial_arts),

    @c_2("poker")
    POKER("poker", R.string.interest_poker),

    @c_2("volleyball")
    VOLLEYBALL("volleyball", R.string.interest_volleyball),

    @c_2("weightlifting")
    WEIGHTLIFTING("weightlifting", R.string.interest_weightlifting),

    @c_2("american_football")
    AMERICAN_FOOTBALL("american_football", R.string.interest_american_football),

    @c_2("auto_racing")
    AUTO_RACING("auto_racing", R.string.interest_auto_racing),

    /**
     * CLIMBING is separate from ROCK_CLIMBING and MOUNTAINEERING; each has its own key.
     */
    @c_2("climbing")
    CLIMBING("climbing", R.string.interest_climbing),

    @c_2("cricket")
    CRICKET("cricket", R.string.interest_cricket),

    @c_2("cycling")
    CYCLING("cycling", R.string.interest_cycling);

    private final int mTitleResId;
    private String mKey;

    InterestsEnum(String key, int titleResId) {
        mKey = key;
        mTitleResId = titleResId;
    }

    /**
     * Scans every value and compares keys ignoring case. A null or unknown key returns null, not a
     * default, so callers must check for null.
     */
    public static InterestsEnum get(String key) {
        if (key == null) {
            return null;
        }

        for (InterestsEnum value : values()) {
            if (value.getKey().equalsIgnoreCase(key)) {
                return value;
            }
        }

        return null;
    }

    /**
     * The key is the string used for matching, not the display text; getTitle() gives the display
     * text.
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Resolves the text through the application on each call.
     */
    public String getTitle() {
        return GrizzlyApplication.b().getString(mTitleResId);
    }

    public int getTitleResId() {
        return mTitleResId;
    }
}
