#!/usr/bin/env python3
# Stand-in for the app's two servers (news API and match API), for local testing only.
# Usage: python3 stubs/server.py [port]   (default 80, binds 127.0.0.1)
# Answers are computed from stubs/data.json; likes, shares, comments, users and banned
# sources are kept in memory only.
import datetime as dt, json, os, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

D = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
T0, LOCK = time.time(), threading.Lock()
by_id = lambda k: {x['id']: x for x in D[k]}
NEWS, SRC, DEPS, TEAMS = by_id('news'), by_id('sources'), by_id('deps'), by_id('teams')
PLAYERS, MATCHES = by_id('players'), by_id('matches')
LINKS = {l['live_id']: l for l in D['links']}
for x in D['news'] + D['comments']:
    x['ts'] = T0 - x.get('min', 0) * 60
COMMENTS, USERS, BANNED = D['comments'], set(), {}


def num(v, default=0):
    try:
        return int(str(v).strip())
    except (TypeError, ValueError):
        return default


def id_set(s):  # "1,3," -> {1, 3}
    return {int(x) for x in str(s or '').split(',') if x.strip().isdigit()}


def ago(ts):
    m = int(max(0, time.time() - ts) // 60)
    if m < 1:
        return 'الان'
    if m < 60:
        return 'منذ %d دقيقة' % m
    return 'منذ %d ساعة' % (m // 60) if m < 1440 else 'منذ %d يوم' % (m // 1440)


# ---- news ----
def ncomments(nid):
    return sum(1 for c in COMMENTS if c['news'] == nid)


def card(n):
    s = SRC[n['source']]
    return {'id': n['id'], 'title': n['title'], 'img': n['img'], 'ago': ago(n['ts']), 'url': n['url'],
            'tlikes': n['likes'], 'tcomments': ncomments(n['id']), 'tshare': n['shares'],
            'sourcename': s['sourcename'], 'sourceimage': s['logo'], 'sourceid': s['id']}


def page(keep, last):
    rows = [NEWS[i] for i in sorted(NEWS, reverse=True) if (last <= 0 or i < last) and keep(NEWS[i])]
    return [card(n) for n in rows[:10]] or None  # None -> text null


def loadnews(q, h):
    t, banned = num(q.get('type')), id_set(q.get('bannedsources'))
    return page(lambda n: n['source'] not in banned and (t == 0 or n['cat'] == t), num(q.get('last')))


def loadnewssource(q, h):
    sid, cat = num(q.get('id'), None), num(q.get('cat'), None)  # the absent one is "null"
    return page(lambda n: (sid is None or n['source'] == sid) and (cat is None or n['cat'] == cat),
                num(q.get('last')))


def details(q, h):
    n = NEWS.get(num(q.get('id')))
    if not n:
        return 404, 'unknown news'
    s = SRC[n['source']]
    com = sorted((c for c in COMMENTS if c['news'] == n['id']), key=lambda c: -c['ts'])
    rel = [r for i, r in sorted(NEWS.items(), reverse=True) if r['cat'] == n['cat'] and i != n['id']][:3]
    return {'id': str(n['id']), 'titre': n['title'], 'photo': n['img'], 'linksource': n['url'],
            'texte2': n['text'], 'date': ago(n['ts']), 'name': s['sourcename'], 'logo': s['logo'],
            'idsource': s['id'],
            'comments': [{'texte': c['texte'], 'ago': ago(c['ts']), 'name': c['name']} for c in com],
            'rnews': [{'id': str(r['id']), 'titre': r['title'], 'photo': r['img'], 'date': ago(r['ts']),
                       'linksource': r['url'], 'tlike': r['likes'], 'tcomment': ncomments(r['id']),
                       'tshare': r['shares'], 'name': SRC[r['source']]['sourcename'],
                       'logo': SRC[r['source']]['logo'], 'idsource': r['source']} for r in rel]}


def add_comment(q, h):
    nid, text = num(q.get('news')), (q.get('comment') or '').strip()
    if nid not in NEWS or not text:
        return 400, 'error'
    with LOCK:
        COMMENTS.append({'news': nid, 'texte': text, 'name': q.get('user') or '', 'ts': time.time()})
    return 'ok'


def counter(field):
    def f(q, h):
        n = NEWS.get(num(q.get('news')))
        if not n:
            return 404, 'unknown news'
        with LOCK:
            n[field] += 1
        return 'ok'
    return f


def add_user(q, h):
    if not q.get('fcm'):
        return 400, 'error'
    with LOCK:
        USERS.add(q['fcm'])
    return 'ok'


def update_banned(q, h):
    if not q.get('fcm'):
        return 400, 'error'
    with LOCK:
        USERS.add(q['fcm'])
        BANNED[q['fcm']] = sorted(id_set(q.get('banned')))
    return 'ok'


def getcountry(q, h):
    ip, c = h.client_address[0], D['country']
    hits = [p for p in c['prefixes'] if ip.startswith(p)]
    return c['prefixes'][max(hits, key=len)] if hits else c['default']


def loadlink(q, h):
    l, m = LINKS.get(num(q.get('id'))), MATCHES.get(num(q.get('id')))
    if not l or not m:
        return None
    return dict(l, titlematch='%s - %s' % (TEAMS[m['t1']]['name'], TEAMS[m['t2']]['name']))


def loadgame(q, h):
    m = MATCHES.get(num(q.get('id')))
    if not m:
        return None
    a, b = score(m)
    return {'live_id': m['id'], 'depname': DEPS[m['dep']]['name'], 'commentname': m['comm'], 'livetv': m['tv'],
            'role': m['role'], 'stade': m['stad'], 'score1': a, 'score2': b}


# ---- matches ----
def events(mid):
    return sorted((e for e in D['events'] if e['match'] == mid), key=lambda e: (e['time'], e['id']))


def side(m, e):  # 1 or 2: the side of the event's player
    return 1 if PLAYERS[e['player']]['team'] == m['t1'] else 2


def score(m):
    g = [0, 0]
    for e in events(m['id']):
        if e['type'] in (1, 2):
            g[side(m, e) - 1] += 1
        elif e['type'] == 3:  # own goal counts for the other side
            g[2 - side(m, e)] += 1
    return g


def kickoff(m):
    hh, mm = map(int, m['time'].split(':'))
    return dt.datetime.combine(dt.date.today() + dt.timedelta(days=m['day']), dt.time(hh, mm))


def match_row(m):
    k, (a, b) = kickoff(m), score(m)
    return {'live_id': m['id'], 'live_team1': TEAMS[m['t1']]['name'], 'live_team2': TEAMS[m['t2']]['name'],
            'team_logo_a': TEAMS[m['t1']]['logo'], 'team_logo_b': TEAMS[m['t2']]['logo'],
            'live_pam': 'PM' if k.hour >= 12 else 'AM', 'live_h': k.hour, 'live_m': k.minute,
            'live_stu': m['stu'], 'has_videos': int(any(v['match'] == m['id'] for v in D['videos'])),
            'live_islive': int(m['id'] in LINKS), 'live_re1': a if m['stu'] != 1 else 0,
            'live_re2': b if m['stu'] != 1 else 0,
            'actual_minutes': {0: 90, 1: 0}.get(m['stu'], m.get('minute', 0)),
            'full_datetime': k.strftime('%Y-%m-%d %H:%M:%S'), 'live_dep': DEPS[m['dep']]['name'],
            'live_role': m['role'], 'live_stad': m['stad'], 'live_tv': m['tv'], 'live_comm': m['comm'],
            'dep_id': m['dep']}


def parse_day(s):
    for f in ('%d/%m/%Y', '%Y-%m-%d'):
        try:
            return dt.datetime.strptime(str(s).strip(), f).date()
        except ValueError:
            pass
    return dt.date.today()


def get_matches(q, h):
    day = parse_day(q.get('date', ''))
    ms = [m for m in D['matches'] if kickoff(m).date() == day]
    return [match_row(m) for m in sorted(ms, key=lambda m: (kickoff(m), m['id']))]


def has_groups(dep):
    return int(any('group' in t for t in D['teams'] if t['dep'] == dep))


def get_deps(q, h):
    return [{'dep_id': d['id'], 'dep_name': d['name'], 'dep_logo': d['logo'], 'has_players': d['has_players'],
             'has_standings': d['has_standings'], 'has_groups': has_groups(d['id'])} for d in D['deps']]


def standings(q, h):
    dep = num(q.get('dep_id'))
    if dep not in DEPS:
        return []
    g, rows = has_groups(dep), {}
    for t in D['teams']:
        if t['dep'] == dep:
            rows[t['id']] = dict(play=0, win=0, draw=0, lose=0, dep_for=0, against=0)
    for m in D['matches']:
        if m['dep'] == dep and m['stu'] == 0:
            a, b = score(m)
            for t, f, ag in ((m['t1'], a, b), (m['t2'], b, a)):
                r = rows[t]
                r['play'] += 1; r['dep_for'] += f; r['against'] += ag
                r['win' if f > ag else 'draw' if f == ag else 'lose'] += 1
    out = []
    for tid, r in rows.items():
        t = TEAMS[tid]
        out.append(dict(dep_id=dep, team_name=t['name'], **r, goals_diff=r['dep_for'] - r['against'],
                        points=3 * r['win'] + r['draw'], team_logo=t['logo'], dep_name=DEPS[dep]['name'],
                        group_no=t.get('group', 0) if g else 0, has_groups=g))
    return sorted(out, key=lambda r: (r['group_no'], -r['points'], -r['goals_diff'], -r['dep_for'], r['team_name']))


def scorers(q, h):
    dep, st = num(q.get('item_id')), {}
    for m in D['matches']:
        if m['dep'] != dep:
            continue
        for e in events(m['id']):
            if e['type'] in (1, 2, 5):
                s = st.setdefault(e['player'], dict(goals=0, scored_penalty=0, missed_penalty=0))
                s['goals'] += e['type'] in (1, 2)
                s['scored_penalty'] += e['type'] == 2
                s['missed_penalty'] += e['type'] == 5
    out = []
    for pid, s in st.items():
        if s['goals'] > 0:
            p = PLAYERS[pid]
            out.append(dict(player_id=pid, dep_id=dep, dep_name=DEPS[dep]['name'], team_name=TEAMS[p['team']]['name'],
                            player_image=p['image'], name=p['name'], **s))
    return sorted(out, key=lambda r: (-r['goals'], r['scored_penalty'], r['player_id']))


def timeline(q, h):
    m = MATCHES.get(num(q.get('live_id')))
    if not m:
        return []
    out = []
    for e in events(m['id']):
        p, at = PLAYERS[e['player']], (kickoff(m) + dt.timedelta(minutes=e['time'])).strftime('%Y-%m-%d %H:%M:%S')
        out.append({'id': e['id'], 'type': e['type'], 'team': side(m, e), 'time': e['time'], 'player_id': p['id'],
                    'video_id': e.get('video', 0), 'player_status': 1, 'date_added': at, 'text': p['name'],
                    'player_image': p['image'], 'original_date_added': at})
    return out


def videos(q, h):
    mid = num(q.get('live_id'))
    return [{'video_id': v['id'], 'video_title': v['title'], 'video_image': v['image'], 'video_code': v['url']}
            for v in D['videos'] if v['match'] == mid]


NEWS_API = {'loadnews.php': loadnews, 'loadnewssource.php': loadnewssource, 'detailsnewsdata.php': details,
            'addComment.php': add_comment, 'likeNews.php': counter('likes'), 'shareNews.php': counter('shares'),
            'addUser.php': add_user, 'updateBannedSources.php': update_banned,
            'getsources.php': lambda q, h: [{'id': s['id'], 'sourcename': s['sourcename'], 'logo': s['logo'],
                                             'name': s['url']} for s in D['sources']],
            'getcats.php': lambda q, h: [{'id': c['id'], 'name': c['name'], 'logo': c['logo']} for c in D['cats']],
            'getcountry.php': getcountry, 'loadlink.php': loadlink, 'loadgame.php': loadgame}
MATCH_API = {'getMatches': get_matches, 'getDepsWithStandings': get_deps, 'getDepStandings': standings,
             'getItemPlayersDetailed': scorers, 'getTimeline': timeline, 'getVideos': videos}
PREFIXES = (('/api/sportnewsar/', NEWS_API, False), ('/api-v3.3/api/', MATCH_API, True))


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body):
        if isinstance(body, str):
            data, ctype = body.encode('utf-8'), 'text/plain; charset=utf-8'
        else:
            data, ctype = json.dumps(body, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8'
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def params(self, url):
        q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        n = num(self.headers.get('Content-Length'))
        raw = self.rfile.read(n).decode('utf-8', 'replace') if n > 0 else ''
        if raw.strip():
            try:
                body = json.loads(raw)
                q.update(body if isinstance(body, dict) else {})
            except ValueError:
                q.update({k: v[-1] for k, v in parse_qs(raw, keep_blank_values=True).items()})
        return q

    def do_GET(self):
        url = urlsplit(self.path)
        for prefix, api, wrap in PREFIXES:
            fn = api.get(url.path[len(prefix):]) if url.path.startswith(prefix) else None
            if fn:
                res = fn(self.params(url), self)
                if isinstance(res, tuple):
                    return self.reply(*res)
                return self.reply(200, {'items': res} if wrap else res)
        self.reply(404, {'error': 'not found'})

    do_POST = do_GET


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 80
    print('serving on 127.0.0.1:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
