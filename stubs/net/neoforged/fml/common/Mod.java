// Stand-in for FML's @Mod annotation.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

/**
 * Lacks FML's runtime retention, so reflection cannot see it.
 */
public @interface Mod {
    String value();

    Dist[] dist() default {};
}
