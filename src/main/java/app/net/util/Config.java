package app.net.util;

/**
 * millisPerDay is 1000 × 60 × 60 × 24 = 86,400,000, within int range. The values are derived once
 * at class initialization.
 */
public final class Config {

    /**
     * The number of milliseconds in a second.
     */
    public static int millisPerSecond = 1000;
    
    /**
     * The number of milliseconds in a minute.
     */
    public static int millisPerMinute = millisPerSecond * 60;

    /**
     * The number of milliseconds in an hour.
     */
    public static int millisPerHour = millisPerMinute * 60;

    /**
     * The number of milliseconds in a day.
     */
    public static int millisPerDay = millisPerHour * 24;
}
