package com.gallenex.shield.utils;

public class UrlUtils {

    /**
     * Parameters are joined without URL encoding, and a null argument becomes the text "null".
     */
    public static String getUrlCAD(String siProjectId,String siSectionId,String liLineId,String liRingId){
        String sbUrl="http://plugins.example:8001/third_party_plugin/cad/index.html?";
        sbUrl=sbUrl+"vds="+siProjectId+"&";
        sbUrl=sbUrl+"json="+siSectionId+"&";
        sbUrl=sbUrl+"type="+liLineId+"&";
        sbUrl=sbUrl+"lineAndRingNumber="+liRingId;
        return sbUrl;
    }

    /**
     * The argument is appended after "?" as given, so it must already be a query string.
     */
    public static String getUrlPDF(String url){
        String sbUrl="http://plugins.example:8001/third_party_plugin/cad/map.html?";

        return sbUrl+url;
    }
}
