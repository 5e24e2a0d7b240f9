/* 图表页共用脚本：解析数据，画表格、条形、饼图、折线，点击时回调 window.android */
var C = (function () {
    var COLORS = ['#3b7ddd', '#f0a020', '#e04848', '#40a860', '#8a5cd0', '#20a0b0', '#999999', '#c06090'];
    var handlers = {};

    // 数据可能是对象，也可能是 JSON 字符串（甚至被编码两次）
    function parse(d) {
        while (typeof d === 'string') {
            try { d = JSON.parse(d); } catch (e) { break; }
        }
        return d;
    }
    function isObj(v) { return v !== null && typeof v === 'object' && !Array.isArray(v); }
    // 服务器原样返回的 {code, data, ...} 取其 data
    function unwrap(d) {
        d = parse(d);
        if (isObj(d) && 'data' in d && ('code' in d || Object.keys(d).length === 1)) return parse(d.data);
        return d;
    }
    function num(v) { var n = parseFloat(v); return isNaN(n) ? 0 : n; }
    // 数值数组：空值为 null（折线在此断开）
    function nums(a) { return a.map(function (v) { return v == null || v === '' ? null : num(v); }); }
    function esc(s) {
        return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) {
            return { '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;', "'": '&#39;' }[c];
        });
    }
    function fmt(v) {
        if (v == null || v === '') return '-';
        if (typeof v === 'number') return String(Math.round(v * 100) / 100);
        if (typeof v === 'object') return esc(JSON.stringify(v));
        return esc(v);
    }
    function color(i) { return COLORS[i % COLORS.length]; }
    function show(html) { document.getElementById('chart').innerHTML = html; }
    function empty(msg) { return '<div class="empty">' + esc(msg || '暂无数据') + '</div>'; }
    function title(t) { return t ? '<div class="title">' + esc(t) + '</div>' : ''; }

    // 调用 Android 端方法（页面在普通浏览器中打开时没有 window.android）
    function call(method, a, b) {
        var and = window.android;
        if (!and || typeof and[method] !== 'function') return;
        return arguments.length > 2 ? and[method](a, b) : and[method](a);
    }
    // 点击处理：onTap 注册，tapAttr 生成行属性
    function onTap(key, fn) { handlers[key] = fn; }
    function tapAttr(key, i) { return ' onclick="C.tap(\'' + key + '\',' + i + ',this)"'; }
    function tap(key, i, el, k) {
        var olds = document.querySelectorAll('.sel');
        for (var j = 0; j < olds.length; j++) olds[j].classList.remove('sel');
        if (el) el.classList.add('sel');
        if (handlers[key]) handlers[key](i, el, k);
    }

    // heads: 表头文字；rows: 单元格（已转义的 html）数组；key: 行可点击时的处理名
    function table(heads, rows, key) {
        var h = '<table><tr>' + heads.map(function (x) { return '<th>' + esc(x) + '</th>'; }).join('') + '</tr>';
        rows.forEach(function (r, i) {
            h += '<tr' + (key ? ' class="tap"' + tapAttr(key, i) : '') + '>' +
                r.map(function (c) { return '<td>' + c + '</td>'; }).join('') + '</tr>';
        });
        return h + '</table>';
    }
    function legend(names) {
        return '<div class="legend">' + names.map(function (n, i) {
            return '<span><i class="dot" style="background:' + color(i) + '"></i>' + esc(n) + '</span>';
        }).join('') + '</div>';
    }

    // items: [{label, vals: [数值...], text}]；每行一组横条（多值时颜色依 legend 顺序）
    function bars(items, key) {
        var max = 0;
        items.forEach(function (it) { it.vals.forEach(function (v) { max = Math.max(max, Math.abs(num(v))); }); });
        return items.map(function (it, i) {
            var t = it.vals.map(function (v, k) {
                var w = max > 0 ? Math.abs(num(v)) * 100 / max : 0;
                return '<div class="bar" style="width:' + w.toFixed(1) + '%;background:' + color(k) + '"></div>';
            }).join('');
            return '<div class="bar-row' + (key ? ' tap"' + tapAttr(key, i) : '"') + '><div class="bar-label">' +
                esc(it.label) + '</div><div class="bar-track">' + t + '</div><div class="bar-value">' +
                (it.text != null ? it.text : it.vals.map(fmt).join(' / ')) + '</div></div>';
        }).join('');
    }

    // items: [{name, value}]；饼图 + 图例表（数值、占比）
    function pie(items, unit) {
        var total = 0;
        items.forEach(function (it) { total += Math.max(0, num(it.value)); });
        var acc = 0, svg = '<svg class="pie" viewBox="-1 -1 2 2">';
        if (total <= 0) svg += '<circle r="1" fill="#e5e5e5"/>';
        items.forEach(function (it, i) {
            var f = total > 0 ? Math.max(0, num(it.value)) / total : 0, c = it.color || color(i);
            if (f >= 0.9999) svg += '<circle r="1" fill="' + c + '"/>';
            else if (f > 0) {
                var a = acc * 2 * Math.PI, b = (acc + f) * 2 * Math.PI;
                svg += '<path fill="' + c + '" d="M0 0L' + Math.sin(a).toFixed(4) + ' ' + (-Math.cos(a)).toFixed(4) +
                    'A1 1 0 ' + (f > 0.5 ? 1 : 0) + ' 1 ' + Math.sin(b).toFixed(4) + ' ' + (-Math.cos(b)).toFixed(4) + 'Z"/>';
            }
            acc += f;
        });
        svg += '</svg>';
        var rows = items.map(function (it, i) {
            return ['<i class="dot" style="background:' + (it.color || color(i)) + '"></i>' + esc(it.name),
                fmt(num(it.value)) + esc(unit || ''),
                total > 0 ? (num(it.value) * 100 / total).toFixed(1) + '%' : '-'];
        });
        rows.push(['合计', fmt(total) + esc(unit || ''), total > 0 ? '100%' : '-']);
        return '<div class="pie-wrap">' + svg +
            '<div style="flex:1">' + table(['类别', '数值', '占比'], rows) + '</div></div>';
    }

    // labels: 横轴标签；series: [{name, y: [数值或 null，与 labels 对齐]}]；key: 点可点击时的处理名
    function line(labels, series, key) {
        var W = 360, H = 170, L = 40, R = 8, T = 8, B = 22, min = Infinity, max = -Infinity, n = labels.length;
        series.forEach(function (s) {
            s.y.forEach(function (v) { if (v != null) { min = Math.min(min, v); max = Math.max(max, v); } });
        });
        if (min === Infinity) return empty();
        if (min === max) { min -= 1; max += 1; }
        function px(i) { return L + (n > 1 ? i * (W - L - R) / (n - 1) : (W - L - R) / 2); }
        function py(v) { return T + (max - v) * (H - T - B) / (max - min); }
        var h = '<svg viewBox="0 0 ' + W + ' ' + H + '">' +
            '<line x1="' + L + '" y1="' + T + '" x2="' + L + '" y2="' + (H - B) + '" stroke="#bbb"/>' +
            '<line x1="' + L + '" y1="' + (H - B) + '" x2="' + (W - R) + '" y2="' + (H - B) + '" stroke="#bbb"/>' +
            '<text x="' + (L - 3) + '" y="' + (T + 8) + '" text-anchor="end">' + fmt(max) + '</text>' +
            '<text x="' + (L - 3) + '" y="' + (H - B) + '" text-anchor="end">' + fmt(min) + '</text>' +
            '<text x="' + L + '" y="' + (H - 6) + '">' + esc(labels[0]) + '</text>' +
            (n > 1 ? '<text x="' + (W - R) + '" y="' + (H - 6) + '" text-anchor="end">' + esc(labels[n - 1]) + '</text>' : '');
        if (min < 0 && max > 0) h += '<line x1="' + L + '" y1="' + py(0) + '" x2="' + (W - R) + '" y2="' + py(0) + '" stroke="#ddd" stroke-dasharray="3"/>';
        series.forEach(function (s, k) {
            var pts = [], dots = '';
            s.y.forEach(function (v, i) {
                if (v == null) return;
                pts.push(px(i).toFixed(1) + ',' + py(v).toFixed(1));
                if (key || n <= 60) {
                    dots += '<circle cx="' + px(i).toFixed(1) + '" cy="' + py(v).toFixed(1) + '" r="' + (key ? 3.5 : 2) +
                        '" fill="' + color(k) + '"' + (key ? ' onclick="C.tap(\'' + key + '\',' + i + ',null,' + k + ')"' : '') + '/>';
                }
            });
            h += '<polyline fill="none" stroke-width="1.5" stroke="' + color(k) + '" points="' + pts.join(' ') + '"/>' + dots;
        });
        return h + '</svg>' + legend(series.map(function (s) { return s.name; }));
    }

    // 折线 + 各系列摘要 + 可展开的明细表
    function seriesView(labels, series, xName, key) {
        var sum = series.map(function (s) {
            var vals = s.y.filter(function (v) { return v != null; }), has = vals.length > 0;
            return [esc(s.name), String(vals.length), has ? fmt(Math.min.apply(null, vals)) : '-',
                has ? fmt(Math.max.apply(null, vals)) : '-', has ? fmt(vals[vals.length - 1]) : '-'];
        });
        var rows = labels.map(function (x, i) {
            return [esc(x)].concat(series.map(function (s) { return fmt(s.y[i]); }));
        });
        return line(labels, series, key) +
            table(['名称', '点数', '最小', '最大', '最新'], sum) +
            '<details><summary>数据明细</summary>' +
            table([xName || '横轴'].concat(series.map(function (s) { return s.name; })), rows, key) + '</details>';
    }

    // 折线：labels 为横轴（缺的用序号），series 为 [{name, data: 数值[]}]；没有数值时显示暂无数据
    function lines(labels, series, xName, key) {
        var n = Math.max.apply(null, series.map(function (s) { return (s.data || []).length; })), xs = [];
        if (!n) return empty();
        for (var i = 0; i < n; i++) xs.push(labels && labels[i] != null ? labels[i] : String(i + 1));
        return seriesView(xs, series.map(function (s) { return { name: s.name, y: nums(s.data || []) }; }), xName, key);
    }

    // 管片偏差：initData({data:{ring[] 环号, standard 标准限值, <key> 偏差[]}})
    function deviation(d, key, name) {
        d = unwrap(d) || {};
        var dev = d[key] || [], std = d.standard, series = [{ name: name + '(mm)', data: dev }], note = '';
        if (!dev.length) return show(empty());
        if (Array.isArray(std) && std.length === dev.length) series.push({ name: '标准限值', data: std });
        else if (std != null && std !== '') note = '<div class="note">标准限值：' + fmt(Array.isArray(std) ? std.join(' / ') : std) + '</div>';
        show(note + lines(d.ring, series, '环号'));
    }

    // 扭矩（按环）：{datas:[{ring, torque}], rings[] 环号, values[] 数值}，折线和各环数据表
    function torqueRing(d) {
        show(lines(d.rings, [{ name: '数值', data: d.values }], '环号') + title('数据') +
            table(['环号', '扭矩'], d.datas.map(function (r) { return [fmt(r.ring), fmt(r.torque)]; })));
    }

    // 排名页：原样的服务器返回 {code, msg, data:[{projectId, projectName, ...}]}，每行一个项目
    function rankRows(d) {
        var list = d.data || [];
        if (!list.length) {
            show(empty(d.msg));
            return null;
        }
        return {
            list: list,
            name: function (r, i) { return (i + 1) + '. ' + r.projectName; },
            id: function (i) { return list[i].projectId; }
        };
    }

    // 日夜班数据：{data:{month[] 日期, day[] 白班, night[] 夜班, count[] 合计}}，每天一行
    function dayNight(d) {
        d = d.data;
        return d.day.map(function (v, i) {
            return { label: d.month[i] != null ? d.month[i] : String(i + 1), day: v, night: d.night[i], total: d.count[i] };
        });
    }

    // 设备运转：{data:{drive 掘进, ring 拼环, stop 停机}}
    function devicePie(d) {
        var r = unwrap(d);
        if (!isObj(r)) return show(empty());
        show(pie([{ name: '掘进', value: r.drive }, { name: '拼环', value: r.ring }, { name: '停机', value: r.stop }]));
    }

    return {
        unwrap: unwrap, isObj: isObj, num: num, esc: esc, fmt: fmt, show: show, empty: empty, title: title, call: call,
        onTap: onTap, tap: tap, table: table, legend: legend, bars: bars, pie: pie, seriesView: seriesView, lines: lines,
        deviation: deviation, torqueRing: torqueRing, rankRows: rankRows, dayNight: dayNight, devicePie: devicePie
    };
})();
