package com.gallenex.shield.model.tbm.point_config;

import java.util.LinkedHashMap;

/**
 * A config group: its points keyed by point name, as the server sends them.
 */
class SemiAutoFlowData extends LinkedHashMap<String, CommonConfigA> {
}
