/*
 * Stream sizes that PlayerController maps to 600x800, 480x640 and 600x1138.
 */
package com.valrotra.wawa.activities.room.model;

public enum ResolutionType {

    w600h800,
    w480h640,
    w600h1138
}
