/* 图表页共用脚本：解析数据，画表格、条形、饼图、折线，点击时回调 window.android */
var C = (function () {
    var COLORS = ['#3b7ddd', '#f0a020', '#e04848', '#40a860', '#8a5cd0', '#20a0b0', '#999999', '#c06090'];
    var LABELS = {
        projectName: '项目名称', name: '名称', names: '名称', lineName: '线路', sectionName: '标段',
        ring: '环号', rings: '环号', ringNum: '环号', count: '数量', value: '数值', values: '数值',
        total: '合计', date: '日期', time: '时间', firstLevel: 'Ⅰ级风险', secondLevel: 'Ⅱ级风险',
        thirdLevel: 'Ⅲ级风险', fourthLevel: 'Ⅳ级风险', point_id: '测点', tagvalue: '数值', unit: '单位',
        residuals: '残差', realitys: '实际值', designs: '设计值', datas: '数据', dates: '日期', times: '时间',
        speed: '速率', torque: '扭矩', avg: '平均值', max: '最大值', min: '最小值'
    };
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
    function isNum(v) {
        return typeof v === 'number' || (typeof v === 'string' && v.trim() !== '' && !isNaN(v));
    }
    function num(v) { var n = parseFloat(v); return isNaN(n) ? 0 : n; }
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
    function label(k) { return LABELS[k] || k; }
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
        for (var k = 0; k < olds.length; k++) olds[k].classList.remove('sel');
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

    // 把若干系列按横轴标签对齐：xs/ys 为各自的点，返回 {labels, series}
    function align(list) {
        var labels = [], idx = {}, numeric = true;
        list.forEach(function (s) {
            s.x.forEach(function (x) {
                var k = String(x);
                if (!(k in idx)) { idx[k] = labels.length; labels.push(x); if (!isNum(x)) numeric = false; }
            });
        });
        if (numeric && list.length > 1) {
            labels.sort(function (a, b) { return num(a) - num(b); });
            labels.forEach(function (x, i) { idx[String(x)] = i; });
        }
        var series = list.map(function (s) {
            var y = labels.map(function () { return null; });
            s.x.forEach(function (x, i) { y[idx[String(x)]] = s.y[i]; });
            return { name: s.name, y: y };
        });
        return { labels: labels, series: series };
    }

    // ECharts 风格的 option：取 xAxis/yAxis 的类目和 series 的数据
    function option(opt) {
        opt = unwrap(opt);
        if (!isObj(opt)) return null;
        if (isObj(opt.option)) opt = opt.option;
        function cats(ax) {
            if (Array.isArray(ax)) ax = ax.filter(function (a) { return a && Array.isArray(a.data); })[0];
            return ax && Array.isArray(ax.data) ? ax.data.map(function (c) {
                return isObj(c) ? (c.value != null ? c.value : c.name) : c;
            }) : null;
        }
        var cx = cats(opt.xAxis) || cats(opt.yAxis);
        var ss = opt.series;
        if (isObj(ss)) ss = [ss];
        ss = (Array.isArray(ss) ? ss : []).filter(function (s) { return s && Array.isArray(s.data); });
        if (!ss.length) return null;
        var list = ss.map(function (s, k) {
            var xs = [], ys = [];
            s.data.forEach(function (d, i) {
                var x = null, y = d;
                if (isObj(d)) { if (d.name != null && d.name !== '') x = d.name; y = d.value; }
                if (Array.isArray(y)) { x = y[0]; y = y[y.length - 1]; }
                xs.push(x != null ? x : (cx && i < cx.length ? cx[i] : i + 1));
                ys.push(y == null || y === '' || y === '-' ? null : num(y));
            });
            return { name: s.name || ('系列' + (k + 1)), x: xs, y: ys };
        });
        var t = Array.isArray(opt.title) ? opt.title[0] : opt.title;
        var r = align(list);
        r.title = isObj(t) ? t.text : (typeof t === 'string' ? t : '');
        return r;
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

    // 形状不定的数据：对象列表 → 表格；等长数组 → 按列表格；其余按键值列出
    function any(d) {
        d = unwrap(d);
        if (d == null || d === '' || (Array.isArray(d) && !d.length)) return empty();
        if (Array.isArray(d)) {
            if (d.every(isObj)) {
                var keys = [];
                d.forEach(function (o) {
                    Object.keys(o).forEach(function (k) { if (keys.indexOf(k) < 0 && !isObj(o[k]) && !Array.isArray(o[k])) keys.push(k); });
                });
                return table(keys.map(label), d.map(function (o) { return keys.map(function (k) { return fmt(o[k]); }); }));
            }
            if (d.every(Array.isArray)) {
                var w = Math.max.apply(null, d.map(function (a) { return a.length; })), hs = ['序号'];
                for (var i = 0; i < w; i++) hs.push('值' + (i + 1));
                return table(hs, d.map(function (a, j) { return [String(j + 1)].concat(a.map(fmt)); }));
            }
            return table(['序号', '数值'], d.map(function (v, j) { return [String(j + 1), fmt(v)]; }));
        }
        if (!isObj(d)) return '<div class="note">' + fmt(d) + '</div>';
        var kv = [], cols = [], html = '';
        Object.keys(d).forEach(function (k) {
            var v = parse(d[k]);
            if (Array.isArray(v) && v.length && !v.some(function (x) { return isObj(x) || Array.isArray(x); })) cols.push(k);
            else if (isObj(v) || Array.isArray(v)) html += title(label(k)) + any(v);
            else kv.push([esc(label(k)), fmt(v)]);
        });
        var top = kv.length ? table(['项目', '数值'], kv) : '';
        if (cols.length) {
            var n = Math.max.apply(null, cols.map(function (k) { return d[k].length; })), rows = [];
            for (var r = 0; r < n; r++) rows.push(cols.map(function (k) { return fmt(d[k][r]); }));
            top += table(cols.map(label), rows);
        }
        return top + html || empty();
    }

    // 列表数据：对象数组，或等长数组按下标拼成对象
    function rows(d) {
        d = unwrap(d);
        if (Array.isArray(d)) return d.filter(isObj);
        if (!isObj(d)) return [];
        var ks = Object.keys(d), k, i;
        for (i = 0; i < ks.length; i++) {
            k = ks[i];
            if (Array.isArray(d[k]) && d[k].length && d[k].every(isObj)) return d[k];
        }
        var arr = ks.filter(function (x) { return Array.isArray(d[x]); }), out = [];
        var n = arr.length ? Math.max.apply(null, arr.map(function (x) { return d[x].length; })) : 0;
        for (i = 0; i < n; i++) {
            var o = {};
            arr.forEach(function (x) { o[x] = d[x][i]; });
            out.push(o);
        }
        return out;
    }
    // 在一行里找第一个有值的字段名
    function pick(row, names) {
        for (var i = 0; i < names.length; i++) if (row[names[i]] != null && row[names[i]] !== '') return names[i];
        return null;
    }
    var ID_KEY = /(^id$|^ids$|Id$|Ids$|IdList$|_id$)/;
    var X_KEYS = ['ring', 'rings', 'ringNum', 'date', 'dates', 'time', 'times', 'day', 'days', 'month', 'x',
        'xData', 'xAxis', 'name', 'names', 'label', 'labels', 'xForTimeList', 'xForDateTimeList'];

    // 找字段：先按候选名，再找第一个（数值或文字）普通字段
    function findKey(row, names, numeric) {
        var k = pick(row, names);
        if (k) return k;
        return Object.keys(row).filter(function (x) {
            var v = row[x];
            return !ID_KEY.test(x) && v != null && v !== '' && typeof v !== 'object' && isNum(v) === !!numeric &&
                !(numeric && /rank|sort|index|order/i.test(x));
        })[0] || null;
    }
    function allNum(a) { return a.every(function (v) { return v == null || v === '' || isNum(v); }); }

    // 各种形状转成 {labels, series, xName, rest}；认不出时返回 null
    function toSeries(d) {
        if (Array.isArray(d) && d.length && d.every(Array.isArray)) {
            var w = Math.max.apply(null, d.map(function (a) { return a.length; })), list = [];
            for (var j = 1; j < Math.max(w, 2); j++) {
                list.push({ name: '值' + j, x: d.map(function (a, i) { return a.length > 1 ? a[0] : i + 1; }),
                    y: d.map(function (a) { var v = a.length > 1 ? a[j] : a[0]; return v == null || v === '' ? null : num(v); }) });
            }
            return align(list);
        }
        if (Array.isArray(d) && d.length && d.every(isObj)) {
            var xk = pick(d[0], X_KEYS) || findKey(d[0], [], false);
            var ks = Object.keys(d[0]).filter(function (k) {
                return k !== xk && !ID_KEY.test(k) && allNum(d.map(function (o) { return o[k]; }));
            });
            if (!ks.length) return null;
            var r = align(ks.map(function (k) {
                return { name: label(k), x: d.map(function (o, i) { return xk ? o[xk] : i + 1; }),
                    y: d.map(function (o) { return o[k] == null || o[k] === '' ? null : num(o[k]); }) };
            }));
            r.xName = xk ? label(xk) : '序号';
            return r;
        }
        if (!isObj(d)) return null;
        var keys = Object.keys(d), arrs = keys.filter(function (k) {
            return Array.isArray(d[k]) && d[k].length && !d[k].some(function (v) { return isObj(v) || Array.isArray(v); });
        });
        var lk = X_KEYS.filter(function (k) { return arrs.indexOf(k) >= 0; })[0] ||
            arrs.filter(function (k) { return !allNum(d[k]); })[0];
        var sk = arrs.filter(function (k) { return k !== lk && !ID_KEY.test(k) && allNum(d[k]); });
        var rest = {};
        keys.forEach(function (k) { if (arrs.indexOf(k) < 0) rest[k] = d[k]; });
        if (sk.length) {
            var n = Math.max.apply(null, sk.map(function (k) { return d[k].length; })), xs = [];
            for (var i = 0; i < n; i++) xs.push(lk && d[lk][i] != null ? d[lk][i] : i + 1);
            var res = align(sk.map(function (k) {
                return { name: label(k), x: xs.slice(0, d[k].length),
                    y: d[k].map(function (v) { return v == null || v === '' ? null : num(v); }) };
            }));
            res.xName = lk ? label(lk) : '序号';
            res.rest = Object.keys(rest).length ? rest : null;
            return res;
        }
        for (var q = 0; q < keys.length; q++) {
            var inner = Array.isArray(d[keys[q]]) ? toSeries(d[keys[q]]) : null;
            if (inner) {
                delete rest[keys[q]];
                inner.rest = Object.keys(rest).length ? rest : null;
                return inner;
            }
        }
        return null;
    }

    // 管片偏差：initData({data:{ring[] 环号, standard 标准限值, <key> 偏差[]}})
    function deviation(d, key, name) {
        d = unwrap(d) || {};
        var ring = d.ring || [], dev = d[key] || [], std = d.standard, series = [];
        if (!dev.length) return show(empty());
        function nums(a) { return a.map(function (v) { return v == null || v === '' ? null : num(v); }); }
        var labels = dev.map(function (v, i) { return ring[i] != null ? ring[i] : String(i + 1); });
        series.push({ name: name + '(mm)', y: nums(dev) });
        var note = '';
        if (Array.isArray(std) && std.length === dev.length) series.push({ name: '标准限值', y: nums(std) });
        else if (std != null && std !== '') note = '<div class="note">标准限值：' + fmt(Array.isArray(std) ? std.join(' / ') : std) + '</div>';
        show(note + seriesView(labels, series, '环号'));
    }

    // 原样的服务器返回：{code, data: [...]}（或等长数组），每行一个项目
    var NAME_KEYS = ['projectName', 'projectShortName', 'shortName', 'name', 'project_name', 'names', 'projectNames',
        'lineName', 'sectionName', 'title'];
    var ID_KEYS = ['projectId', 'project_id', 'projectIds', 'proId', 'id', 'ids'];
    function rankRows(d) {
        var resp = parse(d), list = rows(resp);
        if (!list.length) {
            show(empty(resp && resp.msg ? resp.msg : '暂无数据'));
            return null;
        }
        var nk = findKey(list[0], NAME_KEYS, false), ik = pick(list[0], ID_KEYS);
        return {
            list: list,
            name: function (r, i) { return (i + 1) + '. ' + (nk && r[nk] != null ? r[nk] : '-'); },
            id: function (i) { return ik ? list[i][ik] : null; }
        };
    }

    // 形状不定的数据：先当 option，再当成列/行数据画折线，最后按键值列出
    function auto(d, xName, key) {
        d = unwrap(d);
        if (d == null || d === '' || (isObj(d) && Object.keys(d).every(function (k) { return d[k] == null || d[k] === ''; }))) {
            return empty();
        }
        var o = option(d);
        if (o) return title(o.title) + seriesView(o.labels, o.series, xName, key);
        var s = toSeries(d);
        if (s) return seriesView(s.labels, s.series, s.xName || xName, key) + (s.rest ? any(s.rest) : '');
        return any(d);
    }

    return {
        parse: parse, unwrap: unwrap, isObj: isObj, isNum: isNum, num: num, esc: esc, fmt: fmt, label: label,
        color: color, show: show, empty: empty, title: title, call: call, onTap: onTap, tap: tap, table: table,
        legend: legend, bars: bars, pie: pie, line: line, align: align, option: option, seriesView: seriesView,
        any: any, rows: rows, pick: pick, findKey: findKey, toSeries: toSeries, auto: auto,
        deviation: deviation, rankRows: rankRows
    };
})();
