/*
 * Shows the progress of one tunnel-boring line on a map, using a token and line id read from
 * SPUtils. lazyLoading binds the views and fetches the line summary. parsseMapInfo fills the text
 * panel and passes the bored length and machine status to getMapPoints. getMapPoints makes two
 * more requests: one draws the tunnel path split at the bored length, plus a machine marker, and
 * the other adds risk markers. One marker click listener uses each marker's z-index to choose
 * between the line panel and the risk panel, reading mapRiskList, which parsseRiskPoints fills.
 */
package com.gallenex.shield.fragment.project;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gallenex.shield.R;
import com.gallenex.shield.fragment.NoscroBaseFragment;
import com.gallenex.shield.model.baidu.MapInfo;
import com.gallenex.shield.model.baidu.MapPoints;
import com.gallenex.shield.model.baidu.MapRisks;
import com.gallenex.shield.net.DialogStringCallback;
import com.gallenex.shield.net.Url;
import com.gallenex.shield.utils.DataTypeUtils;
import com.gallenex.shield.utils.SPUtils;
import com.gallenex.shield.utils.TempValueUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ProBaiduFragment extends NoscroBaseFragment implements View.OnClickListener {

    /**
     * Holds the instance most recently built by newInstance. onDestroy clears it only while it
     * still points at the instance being destroyed, so a newer instance is never cleared by an
     * older one.
     */
    public static ProBaiduFragment fragment;
    private Context context;
    private View view;


    private MapView mapBaidu;
    private TextView tvMapTbmName;
    private ImageView tvMapTbmStatus;
    private TextView tvMapTbmPercent;
    private TextView tvMapCurrentRing;
    private TextView tvMapTotalRing;
    private TextView tvMapSection;
    private TextView tvMapTotalLength;
    private TextView tvMapLine;
    private TextView tvMapFinishLength;
    private LinearLayout llLineInfo;


    private TextView tvMapRiskName;
    private TextView tvMapRiskLevel;
    private TextView tvMapRiskRing;
    private TextView tvMapRiskType;
    private TextView tvMapRiskInfo;
    private TextView tvMapRiskResult;


    /**
     * Set on each lazyLoading pass from SPUtils, with an empty-string default. They are sent as
     * request parameters by getMapInfo and getMapPoints.
     */
    private String mtoken;
    private String mSectionId;
    private String mLineId;
    private ScrollView scrollRiskInfo;
    /**
     * Filled by parsseRiskPoints and read by the marker click listener. A risk marker's z-index is
     * its position in this list, so the list must not be reordered after the markers are added.
     */
    private List<MapRisks.MapRiskData> mapRiskList;

    public static Fragment newInstance() {
        fragment = new ProBaiduFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds only the root view and map view here; the other views are looked up later in
        // initView.
        view = inflater.inflate(R.layout.fragment_pro_baidu, container, false);
        mapBaidu = (MapView) view.findViewById(R.id.map_baidu);
        context = getContext();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void lazyLoading() {
        // Both flags come from the base class. Loading runs only once the view exists and the page
        // is visible, so views can be found and requests have a context for their dialog.
        if (isViewCreated && isUIVisible) {
            mtoken = SPUtils.get("token", "").toString();
            mSectionId = SPUtils.get("sectionId", "").toString();
            mLineId = SPUtils.get("lineId", "").toString();

            // initView must run before getMapInfo, because the response handlers write into the
            // views it looks up.
            initView();
            getMapInfo();
        }
    }


    private void getMapInfo() {
        // Fetches the line summary. The callback parses it on success and otherwise leaves error
        // handling to DialogStringCallback.
        GetRequest request = OkGo.get(Url.BASE_URL + "/v1/mobile/line/info")
                .params("token", mtoken)
                .params("lineId", mLineId);
        request.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parsseMapInfo(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private void parsseMapInfo(String s) {
        MapInfo mapInfo = new Gson().fromJson(s, MapInfo.class);
        // Any code other than 1 is ignored, so the panel keeps its old text and no map requests
        // are made.
        if (mapInfo.getCode() == 1) {
            MapInfo.MapInfoData data = mapInfo.getData();

            String tbmName = data.getTbmName();
            String tbmStatus = data.getTbmStatus();
            int currentLineRing = data.getCurrentLineRing();
            int currentRing = data.getCurrentRing();
            String sectionName = data.getSectionName();
            String lineName = data.getLineName();
            int totalRing = data.getTotalRing();
            double tunnelLength = data.getTunnelLength();

            // This bored length, in metres, is what later splits the tunnel path into done and
            // remaining parts.
            double finish = data.getFinishLength();


            // The percentage uses integer division. For example, 150 of 400 rings gives 15000 /
            // 400 = 37, and a zero total gives 0 rather than dividing by zero.
            int finishPer = totalRing == 0 ? 0 : currentLineRing * 100 / totalRing;
            if (finishPer > 100) {
                finishPer = 100;
            }

            // A line status of 2 forces 100% whatever the ring counts say. The same value also
            // makes parsseMapPoints treat the whole path as done.
            int lineState = TempValueUtils.getLineStatus();
            if (lineState==2){
                finishPer=100;
            }


            tvMapTbmName.setText(tbmName);
            tvMapTbmPercent.setText("完成进度：" + finishPer + "%");
            tvMapCurrentRing.setText("当前环号：第" + currentRing + "环");
            tvMapTotalRing.setText("总环数：" + totalRing + "环");
            tvMapSection.setText("区间：" + sectionName);
            tvMapTotalLength.setText("总长度：" + tunnelLength + "米");
            tvMapLine.setText("线路：" + lineName);
            tvMapFinishLength.setText("已掘长度：" + finish + "米");


            // Picks the status icon from the status text. An empty string gets the same icon as
            // the disconnected status, and any other text leaves the background as it was.
            if (tbmStatus.equals("停机")) {
                tvMapTbmStatus.setBackgroundResource(R.mipmap.drive_tingji);
            } else if (tbmStatus.equals("拼环")) {
                tvMapTbmStatus.setBackgroundResource(R.mipmap.drive_pinhuan);
            } else if (tbmStatus.equals("掘进")) {
                tvMapTbmStatus.setBackgroundResource(R.mipmap.drive_juejin);
            } else if (tbmStatus.equals("断线") || tbmStatus.equals("")) {
                tvMapTbmStatus.setBackgroundResource(R.mipmap.drive_lixian);
            }


            //设置标签
            getMapPoints(finish, tbmStatus);

        }
    }


    /**
     * Sends the tunnel-path and risk requests one after the other without waiting, so their
     * responses can arrive and draw their overlays in either order.
     */
    private void getMapPoints(final double finish, final String tbmStatus) {
        //设置完成区域
        GetRequest request = OkGo.get(Url.BASE_URL + "/v1/mobile/line/tunnel")
                .params("token", mtoken)
                .params("lineId", mLineId);
        request.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parsseMapPoints(s, finish, tbmStatus);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

        //设置风险区域
        GetRequest riskRequest = OkGo.get(Url.BASE_URL + "/v1/mobile/line/risk")
                .params("token", mtoken)
                .params("lineId", mLineId);
        // The risk response is handled apart from the path, so risk markers appear even if the
        // path request fails.
        riskRequest.execute(new DialogStringCallback(context) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                parsseRiskPoints(s, finish);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Turns the path points into two polylines split at the bored length. For one line status it
     * also adds a machine marker at the split point and centres the map there; otherwise it only
     * centres the map.
     */
    private void parsseMapPoints(String s, double finish, String tbmStatus) {
        MapPoints mapPoints = new Gson().fromJson(s, MapPoints.class);
        if (mapPoints.getCode() == 1) {
            MapPoints.MapPointsData data = mapPoints.getData();


            List<List<String>> tunnelArr = data.getTunnelArr();

            int totalRing = data.getTotalRing();
            int currentRing = data.getCurrentRing();

            int compRate = totalRing == 0 ? 0 : currentRing * 100 / totalRing;

            // With no path points, the else branch below only centres the map on the project
            // point, if there is one.
            if (tunnelArr != null && tunnelArr.size() > 0) {
                List<OverlayOptions> overlay = new ArrayList<>();
                List<LatLng> latlngList = new ArrayList<>();
                List<LatLng> latlngList2 = new ArrayList<>();

                int lineStatus = TempValueUtils.getLineStatus();

                // finishLength is the running path length in metres. The last* values remember the
                // previous vertex, and startLatlng is only a flag that the split has already been
                // inserted.
                double finishLength = 0;
                double lastLatDouble = 0;
                double lastLngDouble = 0;
                LatLng lastLatLng = null;
                LatLng finishLatLng =null;

                LatLng startLatlng = null;

                // Each entry is a [lat, lng] pair of strings. Index 0 starts the completed list
                // and does not add to the length.
                for (int i = 0; i < tunnelArr.size(); i++) {
                    List<String> latlng = tunnelArr.get(i);
                    double latDouble = DataTypeUtils.String2Double(latlng.get(0));
                    double lngDouble = DataTypeUtils.String2Double(latlng.get(1));
                    LatLng latLng = new LatLng(latDouble, lngDouble);

                    if (i != 0) {
                        // Each step measures the segment from the previous point to the current
                        // one.
                        LatLng prevLatLng = new LatLng(lastLatDouble, lastLngDouble);

                        //直接判断为完成100%
                        if (lineStatus == 2) {
                            // On this branch every point goes into the completed line, and the
                            // last point becomes the machine position.
                            if (i == tunnelArr.size() - 1) {
                                finishLatLng = latLng;
                            }
                            latlngList.add(latLng);

                        } else {

                            // Adds this segment's length. finishLength is therefore the path
                            // distance from the first point to the current one.
                            double distance = DistanceUtil.getDistance(prevLatLng, latLng);
                            finishLength += distance;

                            // Points reached before the bored length belong to the completed line,
                            // and lastLatLng follows the last such point.
                            if (finish > finishLength) {
                                latlngList.add(latLng);
                                lastLatLng = latLng;
                            }

                            // This is true for the segment where the path passes the bored length
                            // and for every later one.
                            if (finish <= finishLength) {

                                // If the first segment already passes the bored length, no
                                // completed point was recorded, so the previous vertex, which is
                                // the first point, is used.
                                if (lastLatLng == null) {
                                    lastLatLng = prevLatLng;
                                }

                                // Runs only on the crossing segment. The split point is
                                // interpolated and added to both lists, so the blue and yellow
                                // lines meet with no gap.
                                if (startLatlng == null) {
                                    startLatlng = latLng;
                                    finishLatLng = calculateFinishPoint(lastLatLng, latLng, finish, finishLength);
                                    latlngList.add(finishLatLng);
                                    latlngList2.add(finishLatLng);
                                }
                                latlngList2.add(latLng);
                            }

                            // If the bored length is at least the whole path length, no split
                            // point was made, so the machine goes at the last vertex and the
                            // yellow line stays empty.
                            if (i == tunnelArr.size() - 1 && finishLatLng==null) {
                                finishLatLng = latLng;
                            }


                        }
                    } else {
                        // The first point always starts the completed line.
                        latlngList.add(latLng);
                    }

                    lastLatDouble = latDouble;
                    lastLngDouble = lngDouble;
                }


                // One texture index, 0, is shared by both polylines. Each gets its own one-entry
                // texture list, blue for done and yellow for the rest.
                List<Integer> textureIndex = new ArrayList<Integer>();
                textureIndex.add(0);
                // A polyline is added only if its list has points. Each width-15 dotted line takes
                // its arrow texture as its look.
                if (latlngList.size() > 0) {

                    List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
                    textureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_blue_arrow.png"));

                    OverlayOptions ooPolyline = new PolylineOptions().points(latlngList).width(15)
                            .textureIndex(textureIndex).customTextureList(textureList).dottedLine(true).color(Color.RED);
                    overlay.add(ooPolyline);
                }

                if (latlngList2.size() > 0) {

                    List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
                    textureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_yellow_arrow.png"));

                    OverlayOptions ooPolyline = new PolylineOptions().points(latlngList2).width(15)
                            .textureIndex(textureIndex).customTextureList(textureList).dottedLine(true).color(Color.RED);
                    overlay.add(ooPolyline);
                }


                // Only line status 1 gets the machine marker, the centring on it and the click
                // listener. Other statuses just centre the map and add the path lines.
                if (lineStatus == 1) {
                    //添加盾构机
                    BitmapDescriptor mapTbmRunA = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_run_a);
                    BitmapDescriptor mapTbmRunB = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_run_b);
                    BitmapDescriptor mapTbmRunC = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_run_c);
                    BitmapDescriptor mapTbmRunD = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_run_d);
                    BitmapDescriptor mapTbmRunE = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_run_e);
                    BitmapDescriptor mapTbmRunF = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_run_f);

                    BitmapDescriptor mapTbmOff = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_off);
                    BitmapDescriptor mapTbmSplice = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_splice);
                    BitmapDescriptor mapTbmStop = BitmapDescriptorFactory.fromResource(R.mipmap.map_tbm_stop);

                    // The status text chooses a single still icon or, for the boring status, a
                    // six-frame animated marker. Any other text adds no marker.
                    if (tbmStatus.equals("断线") || tbmStatus.equals("")) {
                        OverlayOptions ooOff = new MarkerOptions().position(finishLatLng).icon(mapTbmOff).zIndex(1000);
                        overlay.add(ooOff);
                    } else if (tbmStatus.equals("拼环")) {
                        OverlayOptions ooSplice = new MarkerOptions().position(finishLatLng).icon(mapTbmSplice).zIndex(1000);
                        overlay.add(ooSplice);
                    } else if (tbmStatus.equals("停机")) {
                        OverlayOptions ooStop = new MarkerOptions().position(finishLatLng).icon(mapTbmStop).zIndex(1000);
                        overlay.add(ooStop);
                    } else if (tbmStatus.equals("掘进")) {
                        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
                        giflist.add(mapTbmRunA);
                        giflist.add(mapTbmRunB);
                        giflist.add(mapTbmRunC);
                        giflist.add(mapTbmRunD);
                        giflist.add(mapTbmRunE);
                        giflist.add(mapTbmRunF);
                        // The later zIndex(1000) call sets the final z-index. That value 1000 is
                        // what the click listener uses to recognise the machine marker.
                        OverlayOptions ooGif = new MarkerOptions().position(finishLatLng).icons(giflist).zIndex(0).period(30).zIndex(1000);
                        overlay.add(ooGif);
                    }


                    // Centres the map on the machine position at zoom level 16.
                    MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(finishLatLng).zoom(16).build());
                    mapBaidu.getMap().setMapStatus(mapStatusUpdate1);

                    //添加
                    mapBaidu.getMap().addOverlays(overlay);


                    //设置Mark点击事件
                    mapBaidu.getMap().setOnMarkerClickListener(onMarkerClickListener);
                } else {


                    // Prefers the project point as the map centre and falls back to the first path
                    // point when there is no project point.
                    List<String> projectLnglat = data.getProjectLnglat();
                    if (projectLnglat!=null){
                        double latDouble = DataTypeUtils.String2Double(projectLnglat.get(0));
                        double lngDouble = DataTypeUtils.String2Double(projectLnglat.get(1));
                        LatLng latLng = new LatLng(latDouble, lngDouble);
                        MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
                        mapBaidu.getMap().setMapStatus(mapStatusUpdate1);
                    }else {

                        // The check here always passes, because this branch is reached only when
                        // tunnelArr has points.
                        if (tunnelArr!=null && tunnelArr.size()>0){
                            List<String> latlng = tunnelArr.get(0);
                            double latDouble = DataTypeUtils.String2Double(latlng.get(0));
                            double lngDouble = DataTypeUtils.String2Double(latlng.get(1));
                            LatLng latLng = new LatLng(latDouble, lngDouble);
                            MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
                            mapBaidu.getMap().setMapStatus(mapStatusUpdate1);
                        }
                    }

                    //添加
                    mapBaidu.getMap().addOverlays(overlay);
                }
            } else {


                //缺少已完成区域点，默认使用项目地理点
                List<String> projectLnglat = data.getProjectLnglat();
                // Without a project point the camera is not moved, and no overlays are drawn on
                // this branch.
                if (projectLnglat != null) {
                    double latDouble = DataTypeUtils.String2Double(projectLnglat.get(0));
                    double lngDouble = DataTypeUtils.String2Double(projectLnglat.get(1));
                    LatLng latLng = new LatLng(latDouble, lngDouble);

                    MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
                    mapBaidu.getMap().setMapStatus(mapStatusUpdate1);
                }
            }
        }

    }

    /**
     * Shared by the machine marker and every risk marker. It is set again by whichever response
     * draws markers, and it is the same object each time.
     */
    BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            marker.getPosition();
            int zIndex = marker.getZIndex();
            // A z-index of 1000 marks the machine marker: it shows the line panel and hides the
            // risk panel.
            if (zIndex == 1000) {
                if (llLineInfo.getVisibility() == View.GONE) {
                    llLineInfo.setVisibility(View.VISIBLE);
                }
                scrollRiskInfo.setVisibility(View.GONE);

            } else {
                if (mapRiskList != null && mapRiskList.size() > 0) {
                    // Any other z-index is taken as an index into mapRiskList, because
                    // parsseRiskPoints gives each risk marker its list position as its z-index.
                    MapRisks.MapRiskData mapRiskData = mapRiskList.get(zIndex);

                    String riskName = mapRiskData.getRiskName();
                    String riskLevel = mapRiskData.getRiskLevel();
                    String ring = mapRiskData.getRing();
                    String riskClassify = mapRiskData.getRiskClassify();
                    String riskEvent = mapRiskData.getRiskEvent();
                    String riskConsequence = mapRiskData.getRiskConsequence();

                    tvMapRiskName.setText("风险名称：" + riskName);
                    tvMapRiskLevel.setText("风险等级：" + riskLevel + "级");
                    tvMapRiskRing.setText("所在环号：" + ring + "环");
                    tvMapRiskType.setText("风险类型：" + riskClassify);
                    tvMapRiskInfo.setText("风险事件：" + riskEvent);
                    tvMapRiskResult.setText("风险后果：" + riskConsequence);
                }
                llLineInfo.setVisibility(View.GONE);
                scrollRiskInfo.setVisibility(View.VISIBLE);

            }
            return false;
        }
    };

    /**
     * Stores the risk list for the click listener and adds one marker per risk that has a point.
     * The finish argument is not read here.
     */
    private void parsseRiskPoints(String s, double finish) {
        MapRisks mapRisks = new Gson().fromJson(s, MapRisks.class);
        if (mapRisks.getCode() == 1) {

            mapRiskList = mapRisks.getData();
            if (mapRiskList != null && mapRiskList.size() > 0) {
                List<OverlayOptions> overlay = new ArrayList<>();


                //添加风险区域
                BitmapDescriptor riskA = BitmapDescriptorFactory.fromResource(R.mipmap.map_risk_a);
                BitmapDescriptor riskB = BitmapDescriptorFactory.fromResource(R.mipmap.map_risk_b);
                BitmapDescriptor riskC = BitmapDescriptorFactory.fromResource(R.mipmap.map_risk_c);
                BitmapDescriptor riskD = BitmapDescriptorFactory.fromResource(R.mipmap.map_risk_d);

                // Risks with no tunnel point are skipped. Their list slots and the z-indices of
                // later risks stay the same, so click lookups still line up.
                for (int i = 0; i < mapRiskList.size(); i++) {
                    MapRisks.MapRiskData mapPointsData = mapRiskList.get(i);

                    List<String> tunnel = mapPointsData.getTunnel();
                    if (tunnel != null && tunnel.size() > 0) {
                        double latDouble = DataTypeUtils.String2Double(tunnel.get(0));
                        double lngDouble = DataTypeUtils.String2Double(tunnel.get(1));
                        LatLng ll = new LatLng(latDouble, lngDouble);


                        String riskLevel = mapPointsData.getRiskLevel();
                        // The four Roman-numeral levels each pick an icon. A risk with any other
                        // level gets no marker.
                        if (riskLevel.equals("Ⅰ")) {
                            OverlayOptions ooA = new MarkerOptions().position(ll).icon(riskA).zIndex(i);
                            overlay.add(ooA);
                        } else if (riskLevel.equals("Ⅱ")) {
                            OverlayOptions ooB = new MarkerOptions().position(ll).icon(riskB).zIndex(i);
                            overlay.add(ooB);
                        } else if (riskLevel.equals("Ⅲ")) {
                            OverlayOptions ooC = new MarkerOptions().position(ll).icon(riskC).zIndex(i);
                            overlay.add(ooC);
                        } else if (riskLevel.equals("Ⅳ")) {
                            OverlayOptions ooD = new MarkerOptions().position(ll).icon(riskD).zIndex(i);
                            overlay.add(ooD);
                        }
                    }
                }


                //添加
                mapBaidu.getMap().addOverlays(overlay);

                //设置Mark点击事件
                mapBaidu.getMap().setOnMarkerClickListener(onMarkerClickListener);
            }
        }

    }

    /**
     * Places a point along the segment so that its path distance matches the bored length.
     * finishLength is the running length up to latLng and finish_length is the target length.
     */
    private LatLng calculateFinishPoint(LatLng lastLatLng, LatLng latLng, double finish_length, double finishLength) {
        LatLng finishLatLng;
        double distance = DistanceUtil.getDistance(lastLatLng, latLng);
        double lat1 = lastLatLng.latitude;
        double lng1 = lastLatLng.longitude;

        double lat2 = latLng.latitude;
        double lng2 = latLng.longitude;

        // Gives the fraction of the segment to step back from latLng toward lastLatLng. For
        // example, with a 50 m segment, a running length of 300 m and a target of 280 m, the
        // fraction is 20 / 50 = 0.4.
        double i = (finishLength - finish_length) / distance;

        // Steps back linearly in latitude and longitude. A fraction of 0 returns latLng and a
        // fraction of 1 returns lastLatLng.
        double finishLat = lat2 + (lat1 - lat2) * i;
        double finishLng = lng2 + (lng1 - lng2) * i;

        finishLatLng = new LatLng(finishLat, finishLng);
        return finishLatLng;
    }


    /**
     * Runs on every lazyLoading pass. It looks up the map view again and turns off the compass,
     * overlook and rotate gestures, then finds the panel views that the parsers write into.
     */
    private void initView() {
        mapBaidu = (MapView) view.findViewById(R.id.map_baidu);
        mapBaidu.getMap().getUiSettings().setCompassEnabled(false);
        mapBaidu.getMap().getUiSettings().setOverlookingGesturesEnabled(false);//俯视开关
        mapBaidu.getMap().getUiSettings().setRotateGesturesEnabled(false);//旋转开关


        tvMapTbmName = (TextView) view.findViewById(R.id.tv_map_tbm_name);
        tvMapTbmStatus = (ImageView) view.findViewById(R.id.tv_map_tbm_status);
        tvMapTbmPercent = (TextView) view.findViewById(R.id.tv_map_tbm_percent);
        tvMapCurrentRing = (TextView) view.findViewById(R.id.tv_map_current_ring);
        tvMapTotalRing = (TextView) view.findViewById(R.id.tv_map_total_ring);
        tvMapSection = (TextView) view.findViewById(R.id.tv_map_section);
        tvMapTotalLength = (TextView) view.findViewById(R.id.tv_map_total_length);
        tvMapLine = (TextView) view.findViewById(R.id.tv_map_line);
        tvMapFinishLength = (TextView) view.findViewById(R.id.tv_map_finish_length);

        llLineInfo = (LinearLayout) view.findViewById(R.id.ll_line_info);


        tvMapRiskName = (TextView) view.findViewById(R.id.tv_map_risk_name);
        tvMapRiskLevel = (TextView) view.findViewById(R.id.tv_map_risk_level);
        tvMapRiskRing = (TextView) view.findViewById(R.id.tv_map_risk_ring);
        tvMapRiskType = (TextView) view.findViewById(R.id.tv_map_risk_type);
        tvMapRiskInfo = (TextView) view.findViewById(R.id.tv_map_risk_info);
        tvMapRiskResult = (TextView) view.findViewById(R.id.tv_map_risk_result);

        scrollRiskInfo = (ScrollView) view.findViewById(R.id.scroll_risk_info);

    }

    /**
     * The map view's resume, pause and destroy follow the fragment's lifecycle. They are skipped
     * while the view is not yet created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapBaidu != null) {
            mapBaidu.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapBaidu != null) {
            mapBaidu.onPause();
        }
    }

    /**
     * The map is destroyed before the base view teardown and the ButterKnife unbind.
     */
    @Override
    public void onDestroyView() {
        if (mapBaidu != null) {
            mapBaidu.onDestroy();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
