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
    public static final int[] $SwitchMap$com$mastercard$ces$common$util$logging$LoggingLevel = new int[LoggingLevel.values().length];

    static
    {
        // Indexed by ordinal, so case numbers 1 to 4 must stay in step with every switch that
        // reads this map.
        $SwitchMap$com$mastercard$ces$common$util$logging$LoggingLevel[LoggingLevel.INFO.ordinal()] = 1;
        $SwitchMap$com$mastercard$ces$common$util$logging$LoggingLevel[LoggingLevel.ERROR.ordinal()] = 2;
        $SwitchMap$com$mastercard$ces$common$util$logging$LoggingLevel[LoggingLevel.WARNING.ordinal()] = 3;
        $SwitchMap$com$mastercard$ces$common$util$logging$LoggingLevel[LoggingLevel.NONE.ordinal()] = 4;
    }
}
