/*
 * Catalogue of profile interests, each pairing a server key with a display string resource. Gson
 * reads and writes a constant through its @SerializedName value, which equals its key in every
 * entry. get resolves a key by scanning all constants ignoring case, and getTitle turns the
 * resource id into localized text. Keys and annotation values must stay identical, or JSON parsing
 * and get would map the same string to different results.
 */
package com.selvevan.grizzly.enums;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;

import com.google.gson.annotations.SerializedName;

public enum InterestsEnum {

    /**
     * The key starts with a digit, which a Java identifier cannot, so this constant's name departs
     * from the upper-cased key. get("3D_PRINTING") still returns PRINTING_3D because the key is
     * matched, not the name.
     */
    @SerializedName("3d_printing")
    PRINTING_3D("3d_printing", R.string.interest_3d_printing),

    @SerializedName("acting")
    ACTING("acting", R.string.interest_acting),

    /**
     * Written as one word with no underscore, so get("board_games") returns null. The same holds
     * for other joined keys such as fishkeeping or woodworking.
     */
    @SerializedName("boardgames")
    BOARDGAMES("boardgames", R.string.interest_boardgames),

    @SerializedName("coffee_roasting")
    COFFEE_ROASTING("coffee_roasting", R.string.interest_coffee_roasting),

    @SerializedName("computer_programming")
    COMPUTER_PROGRAMMING("computer_programming", R.string.interest_computer_programming),

    @SerializedName("cooking")
    COOKING("cooking", R.string.interest_cooking),

    @SerializedName("cosplaying")
    COSPLAYING("cosplaying", R.string.interest_cosplaying),

    /**
     * Distinct from WRITING further down: get matches the whole key, so "writing" never resolves
     * to CREATIVE_WRITING.
     */
    @SerializedName("creative_writing")
    CREATIVE_WRITING("creative_writing", R.string.interest_creative_writing),

    @SerializedName("cryptography")
    CRYPTOGRAPHY("cryptography", R.string.interest_cryptography),

    @SerializedName("dance")
    DANCE("dance", R.string.interest_dance),

    @SerializedName("digital_arts")
    DIGITAL_ARTS("digital_arts", R.string.interest_digital_arts),

    @SerializedName("drawing")
    DRAWING("drawing", R.string.interest_drawing),

    @SerializedName("electronics")
    ELECTRONICS("electronics", R.string.interest_electronics),

    @SerializedName("fantasy_sports")
    FANTASY_SPORTS("fantasy_sports", R.string.interest_fantasy_sports),

    @SerializedName("fishkeeping")
    FISHKEEPING("fishkeeping", R.string.interest_fishkeeping),

    @SerializedName("foreign_language_learning")
    FOREIGN_LANGUAGE_LEARNING("foreign_language_learning", R.string.interest_foreign_language_learning),

    /**
     * GAMING and VIDEO_GAMING are separate keys. A search for "gaming" returns only GAMING,
     * because equalsIgnoreCase compares the entire string.
     */
    @SerializedName("gaming")
    GAMING("gaming", R.string.interest_gaming),

    /**
     * GUNS and the later SHOOTING are separate keys, and neither resolves to the other.
     */
    @SerializedName("guns")
    GUNS("guns", R.string.interest_guns),

    @SerializedName("homebrewing")
    HOMEBREWING("homebrewing", R.string.interest_homebrewing),

    @SerializedName("ice_skating")
    ICE_SKATING("ice_skating", R.string.interest_ice_skating),

    @SerializedName("knife_making")
    KNIFE_MAKING("knife_making", R.string.interest_knife_making),

    @SerializedName("knitting")
    KNITTING("knitting", R.string.interest_knitting),

    @SerializedName("leather_crafting")
    LEATHER_CRAFTING("leather_crafting", R.string.interest_leather_crafting),

    @SerializedName("lego_building")
    LEGO_BUILDING("lego_building", R.string.interest_lego_building),

    @SerializedName("listening_to_music")
    LISTENING_TO_MUSIC("listening_to_music", R.string.interest_listening_to_music),

    @SerializedName("machining")
    MACHINING("machining", R.string.interest_machining),

    @SerializedName("metalworking")
    METALWORKING("metalworking", R.string.interest_metalworking),

    @SerializedName("model_building")
    MODEL_BUILDING("model_building", R.string.interest_model_building),

    @SerializedName("painting")
    PAINTING("painting", R.string.interest_painting),

    /**
     * The key is the singular "pet", so "pets" returns null from get.
     */
    @SerializedName("pet")
    PET("pet", R.string.interest_pet),

    @SerializedName("photography")
    PHOTOGRAPHY("photography", R.string.interest_photography),

    @SerializedName("playing_musical_instruments")
    PLAYING_MUSICAL_INSTRUMENTS("playing_musical_instruments", R.string.interest_playing_musical_instruments),

    @SerializedName("pottery")
    POTTERY("pottery", R.string.interest_pottery),

    @SerializedName("puzzles")
    PUZZLES("puzzles", R.string.interest_puzzles),

    @SerializedName("reading")
    READING("reading", R.string.interest_reading),

    @SerializedName("sculpting")
    SCULPTING("sculpting", R.string.interest_sculpting),

    @SerializedName("singing")
    SINGING("singing", R.string.interest_singing),

    @SerializedName("stand_up_comedy")
    STAND_UP_COMEDY("stand_up_comedy", R.string.interest_stand_up_comedy),

    @SerializedName("video_gaming")
    VIDEO_GAMING("video_gaming", R.string.interest_video_gaming),

    @SerializedName("watching_movies")
    WATCHING_MOVIES("watching_movies", R.string.interest_watching_movies),

    @SerializedName("wood_carving")
    WOOD_CARVING("wood_carving", R.string.interest_wood_carving),

    @SerializedName("woodworking")
    WOODWORKING("woodworking", R.string.interest_woodworking),

    @SerializedName("writing")
    WRITING("writing", R.string.interest_writing),

    /**
     * YOGA closes the first run, which is alphabetical by key. The next entry starts over at
     * AIR_SPORTS, so declaration order, values() and ordinal() are not alphabetical across the
     * whole enum.
     */
    @SerializedName("yoga")
    YOGA("yoga", R.string.interest_yoga),

    /**
     * Inserting a constant anywhere above the end shifts the ordinals of every constant after it.
     * This matters to any code that stores or compares ordinals rather than keys.
     */
    @SerializedName("air_sports")
    AIR_SPORTS("air_sports", R.string.interest_air_sports),

    @SerializedName("archery")
    ARCHERY("archery", R.string.interest_archery),

    @SerializedName("baseball")
    BASEBALL("baseball", R.string.interest_baseball),

    @SerializedName("basketball")
    BASKETBALL("basketball", R.string.interest_basketball),

    @SerializedName("beekeeping")
    BEEKEEPING("beekeeping", R.string.interest_beekeeping),

    @SerializedName("bird_watching")
    BIRD_WATCHING("bird_watching", R.string.interest_bird_watching),

    @SerializedName("blacksmithing")
    BLACKSMITHING("blacksmithing", R.string.interest_blacksmithing),

    @SerializedName("bodybuilding")
    BODYBUILDING("bodybuilding", R.string.interest_bodybuilding),

    /**
     * CROSSFIT sits before CAMPING, out of alphabetical order within this run. get is unaffected
     * because it scans every constant.
     */
    @SerializedName("crossfit")
    CROSSFIT("crossfit", R.string.interest_crossfit),

    @SerializedName("camping")
    CAMPING("camping", R.string.interest_camping),

    @SerializedName("canyoning")
    CANYONING("canyoning", R.string.interest_canyoning),

    @SerializedName("driving")
    DRIVING("driving", R.string.interest_driving),

    @SerializedName("fishing")
    FISHING("fishing", R.string.interest_fishing),

    @SerializedName("gardening")
    GARDENING("gardening", R.string.interest_gardening),

    @SerializedName("geocaching")
    GEOCACHING("geocaching", R.string.interest_geocaching),

    @SerializedName("graffiti")
    GRAFFITI("graffiti", R.string.interest_graffiti),

    @SerializedName("handball")
    HANDBALL("handball", R.string.interest_handball),

    @SerializedName("hiking")
    HIKING("hiking", R.string.interest_hiking),

    @SerializedName("horseback_riding")
    HORSEBACK_RIDING("horseback_riding", R.string.interest_horseback_riding),

    @SerializedName("hunting")
    HUNTING("hunting", R.string.interest_hunting),

    @SerializedName("inline_skating")
    INLINE_SKATING("inline_skating", R.string.interest_inline_skating),

    @SerializedName("jogging")
    JOGGING("jogging", R.string.interest_jogging),

    @SerializedName("kayaking")
    KAYAKING("kayaking", R.string.interest_kayaking),

    @SerializedName("kitesurfing")
    KITESURFING("kitesurfing", R.string.interest_kitesurfing),

    @SerializedName("larping")
    LARPING("larping", R.string.interest_larping),

    @SerializedName("motor_sports")
    MOTOR_SPORTS("motor_sports", R.string.interest_motor_sports),

    /**
     * MOUNTAIN_BIKING precedes MOUNTAINEERING because '_' sorts before 'e' in character order,
     * which keeps this run sorted by key.
     */
    @SerializedName("mountain_biking")
    MOUNTAIN_BIKING("mountain_biking", R.string.interest_mountain_biking),

    @SerializedName("mountaineering")
    MOUNTAINEERING("mountaineering", R.string.interest_mountaineering),

    @SerializedName("paintball")
    PAINTBALL("paintball", R.string.interest_paintball),

    @SerializedName("powerlifting")
    POWERLIFTING("powerlifting", R.string.interest_powerlifting),

    @SerializedName("rafting")
    RAFTING("rafting", R.string.interest_rafting),

    @SerializedName("road_biking")
    ROAD_BIKING("road_biking", R.string.interest_road_biking),

    /**
     * ROCK_CLIMBING and the later CLIMBING have separate keys, so get("climbing") returns only
     * CLIMBING.
     */
    @SerializedName("rock_climbing")
    ROCK_CLIMBING("rock_climbing", R.string.interest_rock_climbing),

    @SerializedName("rugby")
    RUGBY("rugby", R.string.interest_rugby),

    /**
     * RUNNING and JOGGING are separate keys with separate titles.
     */
    @SerializedName("running")
    RUNNING("running", R.string.interest_running),

    @SerializedName("sailing")
    SAILING("sailing", R.string.interest_sailing),

    @SerializedName("scuba_diving")
    SCUBA_DIVING("scuba_diving", R.string.interest_scuba_diving),

    @SerializedName("shooting")
    SHOOTING("shooting", R.string.interest_shooting),

    @SerializedName("skiing")
    SKIING("skiing", R.string.interest_skiing),

    @SerializedName("skimboarding")
    SKIMBOARDING("skimboarding", R.string.interest_skimboarding),

    @SerializedName("skydiving")
    SKYDIVING("skydiving", R.string.interest_skydiving),

    @SerializedName("snowboarding")
    SNOWBOARDING("snowboarding", R.string.interest_snowboarding),

    @SerializedName("surfing")
    SURFING("surfing", R.string.interest_surfing),

    @SerializedName("swimming")
    SWIMMING("swimming", R.string.interest_swimming),

    @SerializedName("travel")
    TRAVEL("travel", R.string.interest_travel),

    @SerializedName("walking")
    WALKING("walking", R.string.interest_walking),

    /**
     * A new run begins with ART_COLLECTING. It is alphabetical up to VINTAGE_CARS, and ANTIQUITIES
     * is placed after it.
     */
    @SerializedName("art_collecting")
    ART_COLLECTING("art_collecting", R.string.interest_art_collecting),

    @SerializedName("book_collecting")
    BOOK_COLLECTING("book_collecting", R.string.interest_book_collecting),

    @SerializedName("card_collecting")
    CARD_COLLECTING("card_collecting", R.string.interest_card_collecting),

    @SerializedName("stamp_collecting")
    STAMP_COLLECTING("stamp_collecting", R.string.interest_stamp_collecting),

    @SerializedName("vintage_cars")
    VINTAGE_CARS("vintage_cars", R.string.interest_vintage_cars),

    @SerializedName("antiquities")
    ANTIQUITIES("antiquities", R.string.interest_antiquities),

    /**
     * Another alphabetical run, from BOWLING to WEIGHTLIFTING.
     */
    @SerializedName("bowling")
    BOWLING("bowling", R.string.interest_bowling),

    @SerializedName("boxing")
    BOXING("boxing", R.string.interest_boxing),

    @SerializedName("chess")
    CHESS("chess", R.string.interest_chess),

    @SerializedName("darts")
    DARTS("darts", R.string.interest_darts),

    @SerializedName("laser_tag")
    LASER_TAG("laser_tag", R.string.interest_laser_tag),

    @SerializedName("martial_arts")
    MARTIAL_ARTS("martial_arts", R.string.interest_martial_arts),

    @SerializedName("poker")
    POKER("poker", R.string.interest_poker),

    @SerializedName("volleyball")
    VOLLEYBALL("volleyball", R.string.interest_volleyball),

    @SerializedName("weightlifting")
    WEIGHTLIFTING("weightlifting", R.string.interest_weightlifting),

    /**
     * Final run, from AMERICAN_FOOTBALL to CYCLING, sorted by key.
     */
    @SerializedName("american_football")
    AMERICAN_FOOTBALL("american_football", R.string.interest_american_football),

    @SerializedName("auto_racing")
    AUTO_RACING("auto_racing", R.string.interest_auto_racing),

    @SerializedName("climbing")
    CLIMBING("climbing", R.string.interest_climbing),

    @SerializedName("cricket")
    CRICKET("cricket", R.string.interest_cricket),

    /**
     * The semicolon ends the constant list. A constant added after CYCLING must take over the
     * semicolon, and this entry's terminator becomes a comma.
     */
    @SerializedName("cycling")
    CYCLING("cycling", R.string.interest_cycling);

    /**
     * String resource id for the display name. It is kept as an id so the text is resolved from
     * current resources when getTitle runs.
     */
    private final int mTitleResId;
    private String mKey;

    InterestsEnum(String key, int titleResId) {
        mKey = key;
        mTitleResId = titleResId;
    }

    /**
     * Scans in declaration order and returns the first constant whose key equals the input
     * ignoring case. A null input or no match gives null rather than a default, so callers must
     * check the result. For example, "Yoga" gives YOGA, while "rock climbing" with a space gives
     * null because keys use underscores.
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
     * Key in the server's form, e.g. "3d_printing" for PRINTING_3D, which get maps back to the
     * same constant.
     */
    public String getKey() {
        return mKey;
    }

    /**
     * Fetches the string on every call through GrizzlyApplication.getContext() rather than caching
     * it, so the text follows the resources of the current configuration.
     */
    public String getTitle() {
        return GrizzlyApplication.getContext().getString(mTitleResId);
    }

    /**
     * The raw resource id, the same one getTitle resolves, for use where the string itself is not
     * needed yet.
     */
    public int getTitleResId() {
        return mTitleResId;
    }
}
