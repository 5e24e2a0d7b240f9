/*
 * Builds web page addresses for a plugin host from fixed base strings by plain concatenation.
 */
package com.gallenex.shield.utils;

public class UrlUtils {

    /**
     * Values are appended without encoding, so each must already be valid inside a query string.
     */
    public static String getUrlCAD(String cadVdsPath,String cadJsonPath,String type,String lineAndRingNumber){
        String sbUrl="http://plugins.example:8001/third_party_plugin/cad/index.html?";
        sbUrl=sbUrl+"vds="+cadVdsPath+"&";
        sbUrl=sbUrl+"json="+cadJsonPath+"&";
        sbUrl=sbUrl+"type="+type+"&";
        sbUrl=sbUrl+"lineAndRingNumber="+lineAndRingNumber;
        return sbUrl;
    }

    public static String getUrlPDF(String url){
        String sbUrl="http://plugins.example:8001/third_party_plugin/cad/map.html?";

        return sbUrl+url;
    }
}
