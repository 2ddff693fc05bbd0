/*
 * Wraps one skeleton actor field, null until other code assigns it.
 */
package app.ui;

import app.ui2.SkeletonActor;

public class ResourceRefHolder {
    public SkeletonActor animation;
}
