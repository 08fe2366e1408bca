package app.logging;

import com.sylatix.ces.common.util.logging.LoggingLevel;

/**
 * Maps each {@link LoggingLevel} ordinal to its case index for switch statements.
 */
public final class LoggingLevelSwitchMap
{
    /**
     * Sized to the enum's constant count; any level not assigned below keeps 0, which matches no
     * case label.
     */
    public static final int[] CASE_BY_ORDINAL = new int[LoggingLevel.values().length];

    static
    {
        // Indexed by ordinal, so case numbers 1 to 4 must stay in step with every switch that
        // reads this map.
        CASE_BY_ORDINAL[LoggingLevel.INFO.ordinal()] = 1;
        CASE_BY_ORDINAL[LoggingLevel.ERROR.ordinal()] = 2;
        CASE_BY_ORDINAL[LoggingLevel.WARNING.ordinal()] = 3;
        CASE_BY_ORDINAL[LoggingLevel.NONE.ordinal()] = 4;
    }
}
