/*
 * Holds the string constants the network layer shares: one base address, the relative endpoint
 * paths joined to it, and the key names used for request and response fields. Every field of an
 * interface is implicitly public, static and final, so any class can read them as
 * ServerConstants.NAME, or by bare name if it implements the interface. Nothing here holds mutable
 * state. The only code is createRowNumber, which supplies ROW_NUMBER when the interface is
 * initialized.
 */
package com.nortaza.network;

public interface ServerConstants {

    /**
     * Base address for every path below; it ends in a slash and the paths start without one, so
     * base plus LOGIN_API gives exactly one separator between them.
     */
    String SERVER_URL = "https://api.service.example/v5/";

    /**
     * Endpoint paths start here, each relative to SERVER_URL; the group runs down to
     * SOCIAL_LOGIN_API.
     */
    String LOGIN_API = "login/userLogin";
    String SIGNUP_API = "signup/userSignup";
    String SEGMENT_VIDEO = "onboarding/segmentVideos";
    String USER_FEEDBACK_API = "issues/userFeedback";
    String SAVE_DEVICE_TOKEN = "login/saveDeviceToken";
    String APP_VERSION_CHECK = "app/appVersionCheck";
    String FAVORITE_API = "songs/favSong";
    String RATE_SONG_API = "songs/rateSong";
    String GET_SONGS_LIST_API = "songs/getAllSongs";
    String COURSES = "marketplace/courses";
    String IS_PREMIUM_SONG = "has_premium_song";
    String IS_LIKE = "isLike";
    String MAPPING_API = "songs/mapping";
    String GET_CHORDS_API = "chords/getAllChords";
    String GET_CHORDS_API_NEW= "chords/v1/getChords";
    String GET_CHORDS_IN_ZIP = "chords/getChordsZip";
    String GET_NOTES_API = "notes/getAllNotes";
    String GET_SCALES_API = "scales/getAllScales";
    String MONARCH_COURSE = "marketplace/courses/monarch";
    String TAG_TYPES_WITH_TAGS = "marketplace/tagTypesWithTags";
    String INAPP_TRANSACTION = "marketplace/transactions";
    String VALIDATE_SUBSCRIPTION = "marketplace/subscriptions/_validate";
    String SUBSCRIPTION_LIST = "marketplace/products";
    String GENERATE_MAGICLINK = "login/generateAndEmailMagicLink";
    String GENERATE_MAGICLINK_FOR_LOGGEDIN_USER = "login/generateMagicLinkForLogin";
    String LOGOUT_API = "user/logout";
    String TWOWEEK_TRAIL_ACTIVE = "marketplace/subscriptions/trial/activate";
    String GET_ALL_CONTENT_TAGS = "marketplace/getAllContentTags";
    String NOTIFICATION_PERMISSION = "marketplace/users/notifications/permission";
    /**
     * A path with a braced name such as {songId} is a template: the braces and name have to be
     * replaced by a real id before use, or the literal text ends up in the address. Each later
     * path with braces works the same way.
     */
    String SONG_DETAILS_API = "songs/{songId}";
    String GET_PROFILE = "user/getUserProfile";
    String REMOVE_SOCIAL_ACCOUNT = "user/removeSocialAccount";
    String SEND_PASSWORD_TOKEN = "user/sendResetPasswordToken";
    String CHANGE_PASSWORD = "user/changePassword";
    String UPDATE_NEW_PASSWORD = "user/updateNewPassword";
    String DELETE_PROFILE = "user/deleteAccount";
    String UPDATE_PROFILE = "user/updateProfile";
    String LAST_UPDATED_TIME = "updatedTime";
    String ACK_FOR_SONG_VIDEO_PLAYER_API = "video/playback";
    String GET_FAVORITES_API = "users/getFavourites";
    String GET_ALL_LESSONS = "lessons/getAllLessons";
    String GET_CHILD_LESSONS = "lessons/getChildLessons";
    String LESSON_UPDATE_API = "lessons/{lessonId}";
    /**
     * Takes a song id, while the premiumSong paths after it take a premium song id, so the two
     * kinds of id are not interchangeable.
     */
    String PREMIUM_SONG_LIST = "premiumSong/{songId}";
    String PREMIUM_SONG_DETAIL_API = "premiumSong/premiumSongDetail/{premiumSongId}";
    String PREMIUM_SEND_ADDITIONAL_DATA = "premiumSong/sendAdditionalData/{premiumSongId}";
    String LIKE_OR_COMMENT = "premiumSong/premiumSongFeedback";
    String PREMIUM_SONG_COMMENTS = "premiumSong/getAllComments/{premiumSongId}";
    String PREMIUM_SONG_LOG_TIME = "premiumSong/recordPremiumSongTimeLog/{premiumSongId}";
    String MONARCH_PREMIUM_SONG = "premiumSong/monarch/{premiumSongId}";
    String REQUEST_PREMIUM_SONG = "premiumSong/requestPremiumSong/{songId}";
    String CURATOR_PREMIUM_SONGS = "premiumSong/curator/{curatorId}";
    /**
     * The placeholder name matches the value of COMMENT_ID further down.
     */
    String HELPFUL_COMMENT = "premiumSong/markHelpfull/{commentId}";
    String GET_USER_SETTINGS = "users/getUserSettings";
    String SAVE_USER_SETTINGS = "users/saveUserSettings";
    String PUT_ADDITIONAL_DATA = "user/updateAdditionalData";
    String GET_ISEMAIL_REGISTER_OR_NOT = "check/isEmailRegistered";
    String GET_AUTOSUGGESION = "songs/autoSuggestion";
    String GET_ALL_ARTIST = "songs/getAllArtists";
    String GET_SONG_BY_ARTIST = "songs/getSongsByArtist";
    String GET_SONG_BY_ARTIST_ID = "songs/getSongsByArtistId";
    String SOCIAL_LOGIN_API = "users/saveUserSocialInfo";

    /**
     * Key names start here; each value is the exact key text, so changing a value changes the key
     * that every caller reads or writes.
     */
    String SEARCH_STRING = "searchString";
    String URL = "url";
    String LICENSE_TEXT = "licenseText";
    String FAVOURITE = "favourite";
    String AVAILABLE_VERSIONS = "availableVersions";
    String FZF_JSON_URL = "fzfJsonUrl";
    /**
     * Its value differs from IS_FAVORITE's, so the two constants name separate keys and cannot
     * stand in for each other.
     */
    String Is_FAVOURITE = "isFavourate";
    String CURATOR_ID = "curatorId";
    String IMAGE = "image";
    String PROFILE = "profile";
    /**
     * SUCCESS and MESSAGE equal BaseResponse's field names, which Gson uses as keys when a field
     * has no SerializedName.
     */
    String SUCCESS = "success";
    String MESSAGE = "message";
    String COMPELTED = "completed";
    String PARTIAL_COMPELTED = "partiallycompleted";
    /**
     * Same text as the SerializedName on the data field of each response model, so it addresses
     * the same payload.
     */
    String DATA = "data";
    String COUNT = "songsCount";
    String STRING_DATA = "";
    String LESSON_DATA = "";
    String BOOK_DATA = "";
    String CHAPTER_DATA = "";
    String CHORD_DATA = "";
    String SONG_DATA = "songsData";
    /**
     * _ID and ID hold the same key, so either one reads the same field; IDD is the separate plain
     * id key.
     */
    String _ID = "_id";
    String ID = "_id";
    String IDD = "id";
    String NAME = "name";
    String TYPE = "type";
    String FZF_URL = "fzfUrl";
    String IS_PRIVATE = "isPrivate";
    String IS_GUITAR = "isGuitar";
    /**
     * Same name as the {songId} placeholder in the templated paths above.
     */
    String SONG_ID = "songId";
    String OLD_SONG_ID = "oldSongId";
    String USER_ID = "userId";
    String COMMENT = "comment";
    String COMMENTS = "comments";
    String DATE = "date";
    String ASSOCIATED_TYPE = "associatedType";
    String IS_MARKED = "isMarked";
    String HELPFUL = "isHelpFull";
    String NEXT_PAGE = "nextPage";
    String USER_NAME = "userName";
    String GUITAR_CENTER = "";
    String TICKS_PER_BEAT = "ticksPerBeat";
    String TEMPO = "tempo";
    String TUNING_DATA = "tuningData";
    String MIDI_NOTES = "midi_notes";
    String CHORD_NAME = "chordName";
    String CHORD_TYPE = "chordType";
    String CHORD_TYPES = "chordTypes";
    String FRET = "fret";
    String STRING = "string";
    String OCTAVE = "octave";
    String OCTAVES = "octaves";
    String NOTE_NAME = "noteName";
    String NOTE_NAMES = "note_names";
    String ROOT_NOTES = "rootNotes";
    String SCALE_NAME = "scaleName";
    String SCALE_TYPE = "scaleType";
    String SCALE_TYPES = "scaleTypes";
    String DEFAULT_TRACK = "defaultTrackForAndroid";
    String OLD_SONG_IDS = "oldSongIds";
    String PREMIUM_SONG_ID = "premiumSongId";

    String SONGS = "songs";
    String SONG = "song";
    String TYPE_FORMULA_MAP = "typeFormulaMap";
    String FAV_FRET_LOCATION = "favFretLocation";
    String FAV_STRING = "favString";
    String FAV_CHORD = "favChord";
    String FRET_LOCATIONS = "fretLocations";
    String PERCENTAGE_COMPLETED = "percentCompleted";
    String LAST_ID = "lastId";
    String SONG_COUNT = "songCount";
    String SONG_AVG_RATING = "songAvgRating";
    /**
     * Average-rating key; the plain rating key is RATING_KEY, which matches the rating field of
     * RatingResponse.Data.
     */
    String RATING = "avgRating";
    String RATING_KEY = "rating";
    String USER_RATING = "userRating";
    String IS_PREVIEW = "previewClip";
    String BPM = "bpm";
    String IS_FAVORITE = "isFavorite";
    String IS_FZ_FILE_EXIST = "isFzFileExist";
    String CONTAINS_FZ_DATA = "isContainFzData";
    /**
     * Typed Object and set by a method call, so unlike the other fields it is not a compile-time
     * constant: it is not inlined into other classes, cannot be a switch case label, and needs a
     * cast or toString where a String is expected.
     */
    Object ROW_NUMBER = createRowNumber();
    String NOTES = "notes";
    String IS_BASE = "isbase";
    String SUBSCRIBED = "subscribed";
    String SONG_NAME = "songName";
    String ALBUM_NAME = "albumName";
    String CURATOR_DETAILS = "curatorDetails";
    String ARTIST_NAME = "artistName";
    String ARTIST_INFO = "artists";
    String SONG_VERSION = "songVersion";
    /**
     * TRANSCODERVERSION holds the underscore form and TRANSCODER_VERSION the camel-case form; they
     * are two distinct keys.
     */
    String TRANSCODERVERSION = "transcoder_version";
    String TRANSCODER_VERSION = "transcoderVersion";
    String GUITAR_TRACK_NAMES = "guitarTrackNames";
    String CHANGED_TRACK_NAME = "changedGuitarTrackName";
    String ORIGINAL_TRACK_NAME = "originalGuitarTrackName";
    String BODY = "body";
    String COMMENT_ID = "commentId";
    String VIDEO_DURATION = "videoDuration";
    String RECORD_FILTERED = "recordsFiltered";
    String RECORD_TOTAL = "recordsTotal";
    String MIDI_URL = "midiUrl";
    String THUMBNAIL_URL = "thumbnailUrl";
    String TITLE = "title";
    String PREMIUM_SONGS = "premiumSongs";
    String PREMIUM_SONG_DETAILS = "premiumSongDetails";
    String COMMENT_DETAILS = "commentDetails";
    String STATUS = "status";
    String SONG_DESCRIPTION = "description";
    String UPLOADED_BY = "uploadedBy";
    String VIDEO_URL = "videoUrl";
    String PREMIUM_SONG_DETAIL = "premiumSongDetail";
    String COMMENT_COUNT = "commentCount";
    String RECOMMENDATIONS = "recommendations";
    String ORIGINAL_UKULELE_TRACK_NAME ="originalUkuleleTrackName";
    String ORIGINAL_BASS_TRACK_NAME ="originalBassTrackName";
    String PREMIUM_SONG_ADDITIONAL_CONTENT = "premiumSongAdditionalContent";
    String VIDEO_COUNT = "totalPremiumSongCount";
    String SONG_LANGUAGE = "songLanguage";
    String PROFILE_IMAGE = "profileImage";
    String INSTRUMENT_TYPE = "instrumentType";
    String SONG_TRACK_TYPE = "songTrackType";
    String BASS_TRACK_NAMES = "bassTrackNames";
    String CHANGE_BASS_TRACK_NAME = "changedBassTrackName";
    String BASS_TRACK_URL = "bassTrackUrl";
    String UKULELE_TRACK_NAMES = "ukuleleTrackNames";
    String CHANGED_UKULELE_TRACK_NAME = "changedUkuleleTrackName";
    String UKULELE_TRACK_URL = "ukuleleTrackUrl";

    String SONG_JSON_FILE_PATH = "jsonFilePath";
    String BASS_JSON_FILE_PATH = "bassJsonFilePath";
    String JSON_URL = "jsonUrl";
    String FZ_DEVICE_TYPE = "fzDeviceType";


    /**
     * Runs once, at interface initialization, to supply ROW_NUMBER; as a static interface method
     * it needs Java 8 or later and is called on ServerConstants itself, not through an
     * implementing class.
     */
    static Object createRowNumber() {
        return "rowNumber";
    }
}
