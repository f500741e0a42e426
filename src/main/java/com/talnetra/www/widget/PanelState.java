/*
 * Lists the three panel states; each carries an int code that getValue returns and fromValue maps
 * back to the state.
 */
package com.talnetra.www.widget;

public enum PanelState
{

    COLLAPSED(0),

	EXPANDED(1),      

    SLIDING(2);


    private int value;

    private PanelState(int value)
    {
        this.value = value;
    }

    /**
     * Maps 0, 1 and 2 back to their states; any other value, for example 7, yields EXPANDED.
     */
    static PanelState fromValue(int value)
    {
        switch (value)
        {
            case 0:
            	return COLLAPSED;
            case 1:
                return EXPANDED;
            case 2:
                return SLIDING;
            default:
                return EXPANDED;
        }
    }

    public int getValue()
    {
        return value;
    }
}
