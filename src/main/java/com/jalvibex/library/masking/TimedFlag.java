/*
 * Boolean flag that stamps the time of transitions matching its Trigger and can report itself
 * active for a duration after that stamp. setActive changes the state and stamps it; setState only
 * stamps, leaving the stored state as it was.
 */
package com.jalvibex.library.masking;

public class TimedFlag
{
    public enum Trigger
    {
        OnTrue,
        OnFalse,
        Both
    }

    private final Trigger trigger;

    /**
     * Null until the first matching transition; milliseconds since the epoch.
     */
    private Long activatedAt;
    private final Long durationMs;
    private boolean active;

    public TimedFlag( long durationMs, Trigger trigger )
    {
        this.durationMs = durationMs;
        this.trigger = trigger;
    }

    public TimedFlag( Trigger trigger )
    {
        this.trigger = trigger;
        this.durationMs = null;
    }

    public void setState( boolean state )
    {
        // Ignore equal states
        if ( this.active == state )
        {
            return;
        }

        updateTimestamp( state );
    }

    public void setActive( boolean active )
    {
        // Ignore equal states
        if ( this.active == active )
        {
            return;
        }

        this.active = active;
        updateTimestamp( active );
    }

    private void updateTimestamp( boolean state )
    {
        // OnTrue stamps only on going true, OnFalse only on going false, Both on either.
        if ( trigger == Trigger.Both ||
             state && trigger == Trigger.OnTrue ||
             ! state && trigger == Trigger.OnFalse )
        {
            activatedAt = System.currentTimeMillis();
        }
    }

    public boolean isActive()
    {
        // Without a duration this always reports false, whatever the state.
        if ( this.durationMs == null )
        {
            return false;
        }
        // Example with OnFalse and 500 ms: setActive(false) at 1000 stamps it, so isActive stays
        // true until 1500 and is false after.
        return active ||
               activatedAt != null && System.currentTimeMillis() - activatedAt <= durationMs;
    }

    public boolean wasActiveSince(long timeFrom)
    {
        return active || activatedAt != null && activatedAt >= timeFrom;
    }
}
