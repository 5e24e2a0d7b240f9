package com.gallenex.shield.model.tbm.point_config;

/**
 * Adds no members to CommonConfigA and is visible only inside this package.
 */
class CommonConfigB extends CommonConfigA {
}
