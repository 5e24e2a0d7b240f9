// Plain stand-in for the Baidu map SDK: a view with no map tiles; it draws its overlays around the map status target and reports marker taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike the SDK's MapView, this one draws no map tiles and has no pan, zoom or rotate gestures:
 * it paints a flat background and places polylines and markers by Web Mercator around the status
 * target.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The page's lifecycle; this map has no tiles or render thread to pause or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Web Mercator: screen position of a point, the status target in the middle. */
    private PointF project(LatLng p) {
        LatLng c = map.status.target;
        double scale = 256 * Math.pow(2, map.status.zoom) * getResources().getDisplayMetrics().density / 2;
        float x = (float) (getWidth() / 2.0 + (mercX(p) - mercX(c)) * scale);
        float y = (float) (getHeight() / 2.0 - (mercY(p) - mercY(c)) * scale);
        return new PointF(x, y);
    }

    private static double mercX(LatLng p) {
        return p.longitude / 180.0;
    }

    private static double mercY(LatLng p) {
        double lat = Math.max(-85, Math.min(85, p.latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) / Math.PI;
    }

    private List<Overlay> byZIndex() {
        List<Overlay> sorted = new ArrayList<>(map.overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.zIndex - b.zIndex;
            }
        });
        return sorted;
    }

    private Bitmap frame(Marker m) {
        if (m.icons.isEmpty()) return null;
        int i = m.icons.size() == 1 ? 0
                : (int) (SystemClock.uptimeMillis() / (Math.max(1, m.period) * 16L) % m.icons.size());
        BitmapDescriptor d = m.icons.get(i);
        return d == null ? null : d.getBitmap(getContext());
    }

    /** Where a marker's icon is drawn: centred above its point. */
    private RectF bounds(Marker m, Bitmap b) {
        PointF p = project(m.position);
        float w = b == null ? 24 : b.getWidth(), h = b == null ? 24 : b.getHeight();
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.status.target == null) return;
        boolean animated = false;
        for (Overlay o : byZIndex()) {
            if (o instanceof Polyline) {
                Polyline line = (Polyline) o;
                Path path = new Path();
                for (int i = 0; i < line.points.size(); i++) {
                    PointF p = project(line.points.get(i));
                    if (i == 0) path.moveTo(p.x, p.y);
                    else path.lineTo(p.x, p.y);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.width);
                paint.setColor(line.color);
                paint.setPathEffect(line.dotted ? new DashPathEffect(new float[]{line.width * 2f, line.width}, 0) : null);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
            } else if (o instanceof Marker) {
                Marker m = (Marker) o;
                Bitmap b = frame(m);
                RectF r = bounds(m, b);
                if (b != null) {
                    canvas.drawBitmap(b, r.left, r.top, null);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.RED);
                    canvas.drawCircle(r.centerX(), r.bottom - r.height() / 2, r.width() / 2, paint);
                }
                animated |= m.icons.size() > 1;
            }
        }
        if (animated) postInvalidateDelayed(100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Unlike the SDK's map, a drag here moves nothing. A tap that moves at most 20 px
                // on each axis calls the listener for the highest-zIndex marker whose icon box
                // holds the point, and no other marker.
                if (map.markerClickListener == null || map.status.target == null) return true;
                if (Math.abs(ev.getX() - downX) > 20 || Math.abs(ev.getY() - downY) > 20) return true;
                List<Overlay> sorted = byZIndex();
                for (int i = sorted.size() - 1; i >= 0; i--) {
                    if (!(sorted.get(i) instanceof Marker)) continue;
                    Marker m = (Marker) sorted.get(i);
                    if (bounds(m, frame(m)).contains(ev.getX(), ev.getY())) {
                        map.markerClickListener.onMarkerClick(m);
                        break;
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
