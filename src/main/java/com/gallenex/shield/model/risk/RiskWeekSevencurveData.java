package com.gallenex.shield.model.risk;

import java.util.LinkedHashMap;

/**
 * Kept as the server sends it: every key and value passes through unchanged, so callers can hand it
 * to a chart page as JSON (the page reads the keys).
 */
public class RiskWeekSevencurveData extends LinkedHashMap<String, Object> {
}
