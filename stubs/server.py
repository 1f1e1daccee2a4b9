#!/usr/bin/env python3
"""Stand-in server for the app's back ends, for tests and local runs only.

It replaces, on 127.0.0.1 (the host names are mapped by stubs/hosts, given to the JVM as
jdk.net.hosts.file):
  - www.newsapp.example        the content server: lists, article pages, pictures, comments, feedback
  - dbms.service.example       device ids, the update check, usage-time uploads
  - push.cms.example           push messages (over TLS on port 443) and the app's Weibo proxy (a
    push.cms.newsapp.example   plain sign-in/social stand-in: it keeps what it is sent and answers from that)
  - adms.example               the ad service over TLS (a plain stand-in: settings in the page title)
  - api.weibo.com              the Weibo timeline, over TLS on port 443
Content comes from stubs/data.json; every answer is computed from the request and that data.
Run `python3 stubs/server.py --init` once to make the TLS key and the JVM trust store under
target/stubs, then `python3 stubs/server.py` to serve (port 80 and 443; run as root).
"""
import html
import json
import os
import ssl
import struct
import subprocess
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'target', 'stubs')
DATA = json.load(open(os.path.join(HERE, 'data.json'), encoding='utf-8'))
LOCK = threading.Lock()
# What the server was sent, kept for the life of the process.
STATE = {'uids': {}, 'comments': {}, 'feedback': [], 'appdata': [], 'weibo_posts': [],
         'unbound': [], 'pushes': {}}


def init_certs():
    os.makedirs(OUT, exist_ok=True)
    key, crt, store = (os.path.join(OUT, n) for n in ('weibo.key', 'weibo.crt', 'truststore.jks'))
    # made again when this file is newer than the store, as the host names below may have changed
    if os.path.exists(store) and os.path.getmtime(store) > os.path.getmtime(__file__):
        return
    if os.path.exists(store):
        os.remove(store)
    subprocess.run(['openssl', 'req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '3650',
                    '-subj', '/CN=api.weibo.com', '-addext', 'subjectAltName=DNS:api.weibo.com,DNS:adms.example,DNS:push.cms.example',
                    '-keyout', key, '-out', crt], check=True, capture_output=True)
    subprocess.run(['keytool', '-importcert', '-noprompt', '-alias', 'weibo', '-file', crt,
                    '-keystore', store, '-storepass', 'changeit'], check=True, capture_output=True)


def png(seed, w=48, h=48):
    """A solid PNG whose colour is derived from the path, so each picture looks different."""
    c = zlib.crc32(seed.encode())
    rgb = bytes(((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff))
    raw = b''.join(b'\0' + rgb * w for _ in range(h))

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def page(items, q, size=None):
    offset = int(q.get('offset', '0') or 0)
    count = int(q.get('count', size or 15) or 15)
    return items[offset:offset + count]


def ok(msg='ok', **extra):
    return dict(code='1', msg=msg, **extra)


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        if os.environ.get('STUB_LOG'):
            sys.stderr.write('%s %s\n' % (self.headers.get('Host'), fmt % args))

    def do_GET(self):
        self.handle_any({})

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8', 'replace') if length else ''
        self.handle_any({k: v[-1] for k, v in parse_qs(body, keep_blank_values=True).items()})

    def send(self, body, ctype='application/json; charset=utf-8', status=200):
        if isinstance(body, (dict, list)):
            body = json.dumps(body, ensure_ascii=False)
        if isinstance(body, str):
            body = body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self, form):
        url = urlparse(self.path)
        q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        q.update(form)
        host = (self.headers.get('Host') or '').split(':')[0]
        path = url.path
        if path.startswith('/images/') or path.endswith(('.png', '.jpg')):
            return self.send(png(path), 'image/png')
        route = {'dbms.service.example': self.dbms, 'adms.example': self.ads,
                 'api.weibo.com': self.weibo_api}.get(host)
        if host.startswith('push.cms'):
            route = self.push_cms
        with LOCK:
            result = (route or self.content)(path, q)
        if result is None:
            return self.send({'code': '0', 'msg': 'not found'}, status=404)
        if isinstance(result, tuple):
            return self.send(result[0], result[1])
        self.send(result)

    # www.newsapp.example
    def content(self, path, q):
        if path == '/article.php':
            return self.article_page(q.get('nid'), q.get('fontsize') or 'm'), 'text/html; charset=utf-8'
        if path != '/api_v2.php':
            return None
        action = q.get('action')
        if action == 'list':
            arts = [a for a in DATA['articles'] if a['cid'] == q.get('cid')]
            head = next((a for a in arts if a.get('head')), None)
            rows = page([a for a in arts if a is not head], q)
            if not rows:
                return '无数据', 'text/plain; charset=utf-8'
            res = {'list': [{k: a[k] for k in ('id', 'title', 'des', 'adddate', 'icon')} for a in rows]}
            if head:
                res['head'] = {k: head[k] for k in ('id', 'title', 'icon')}
            return res
        if action == 'home':
            rows = page(DATA['home'], q, 8)
            return rows if rows else ('无数据', 'text/plain; charset=utf-8')
        if action == 'piclist':
            rows = page([p for p in DATA['pictures'] if p['cid'] == q.get('cid')], q)
            if not rows:
                return '无数据', 'text/plain; charset=utf-8'
            return {'list': [{k: p[k] for k in ('id', 'title', 'icon', 'des')} for p in rows]}
        if action == 'picitems':
            pic = next((p for p in DATA['pictures'] if p['id'] == q.get('nid')), None)
            return page(pic['items'] if pic else [], q)
        if action == 'commentlist':
            rows = page(DATA['comments'].get(q.get('id'), []) + STATE['comments'].get(q.get('id'), []), q)
            return {'list': rows} if rows else {'code': '0', 'msg': '暂无评论'}
        if action == 'wzpl':
            if not q.get('content'):
                return {'code': '0', 'msg': '内容不能为空'}
            STATE['comments'].setdefault(q.get('id'), []).append(
                {'name': q.get('name', ''), 'content': q['content'], 'adddate': time.strftime('%Y-%m-%d %H:%M')})
            return ok('评论成功')
        if action == 'suggest':
            STATE['feedback'].append({k: q.get(k) for k in ('suggest', 'email', 'os_ver', 'client_ver', 'uid')})
            return ok('反馈成功')
        return None

    def article_page(self, nid, size):
        art = next((a for a in DATA['articles'] if a['id'] == nid), None)
        if art is None:
            return '<html><head><title>找不到网页</title></head><body></body></html>'
        return ('<html><head><meta charset="utf-8"/><title>%s</title><script>'
                'function ms(){document.body.style.background="#000";document.body.style.color="#fff";}'
                'function mc(){document.body.style.background="#fff";document.body.style.color="#000";}'
                'function fontSize(s){document.body.className="font-"+s;}'
                '</script><style>.font-s{font-size:14px}.font-m{font-size:17px}.font-b{font-size:21px}</style>'
                '</head><body class="font-%s"><h1>%s</h1><div class="date">%s %s</div>%s'
                # a saved copy is opened as <nid>.html?fontsize=<s|m|b>: the size in the address wins
                '<script>var f=/[?&]fontsize=([smb])/.exec(location.search);if(f)fontSize(f[1]);</script>'
                '</body></html>'
                % (html.escape(art['title']), html.escape(size), html.escape(art['title']),
                   art['adddate'], html.escape(art['author']), art['body']))

    # dbms.service.example
    def dbms(self, path, q):
        action = q.get('action')
        if action == 'dbms.getuid':
            device = q.get('device_id', '')
            uids = STATE['uids']
            if device not in uids:
                uids[device] = str(880000 + len(uids) + 1)
            return ok(uid=uids[device])
        if action == 'dbms.checkversion':
            v = DATA['version']
            ver = [int(x) for x in (q.get('ver') or '0').split('.') if x.isdigit()]
            newer = [int(x) for x in v['latestversion'].split('.')] > ver
            # a version below minversion must update
            force = '1' if [int(x) for x in v['minversion'].split('.')] > ver else v['force']
            return dict(code='1', available='1' if newer else '0', alert=v['alert'], force=force,
                        update_url=v['update_url'], latestversion=v['latestversion'])
        if action == 'appdata_collection':
            rows = json.loads(q.get('data') or '[]')
            STATE['appdata'].append({'uid': q.get('uid'), 'data': rows})
            return ok()
        if action == 'stub.state':
            return STATE
        return None

    # adms.example
    def ads(self, path, q):
        ad = next((a for a in DATA['ads'] if a['type'] == q.get('type') and a['pos'] == q.get('pos')), None)
        if ad is None:
            return '<html><head><title>msg</title></head><body></body></html>', 'text/html; charset=utf-8'
        return ('<html><head><meta charset="utf-8"/><title>%s</title></head><body>'
                '<a href="http://www.newsapp.example/article.php?nid=101">%s</a></body></html>'
                % (html.escape(ad['title']), html.escape(ad['text']))), 'text/html; charset=utf-8'

    # api.weibo.com
    def weibo_api(self, path, q):
        if path != '/2/statuses/user_timeline.json':
            return None
        # The app appends its own uid after the timeline's; the first uid names the timeline.
        uid = parse_qs(urlparse(self.path).query).get('uid', [''])[0]
        rows = [s for s in DATA['statuses'] if s['user']['id'] == uid] + \
            [p for p in STATE['weibo_posts'] if p.get('user', {}).get('id') == uid]
        count = int(q.get('count') or 20)
        start = (int(q.get('page') or 1) - 1) * count
        return {'statuses': rows[start:start + count]}

    # push.cms.example: push messages and the Weibo proxy
    def push_cms(self, path, q):
        if path == '/api/getdevid.php':
            # each poll from a device gets the next message, in turn
            seen = STATE['pushes'].get(q.get('devid'), 0)
            STATE['pushes'][q.get('devid')] = seen + 1
            msg = DATA['push'][seen % len(DATA['push'])]
            return ('<?xml version="1.0" encoding="utf-8"?><push><lastupdate aid="%s" datetime="%s"/>'
                    '<msg>%s</msg></push>' % (msg['aid'], msg['datetime'], html.escape(msg['msg'])),
                    'text/xml; charset=utf-8')
        if path.endswith('/bind_v2.php'):
            sname = q.get('sname', '')
            return ('<html><head><title>绑定</title></head><body><a id="ok" href="http://weibo_binded/?sname=%s&amp;userid=%s">'
                    '授权</a> <a href="http://weibo_bind_canceled">取消</a></body></html>'
                    % (html.escape(sname), 'wb_' + sname + '_' + (q.get('uid') or '0'))), 'text/html; charset=utf-8'
        if path == '/wb/unbind_v2.php':
            STATE['unbound'].append(q.get('sname'))
            return ok('解除绑定成功')
        if path == '/wb/sug2weibo_v2.php':
            return ok()
        if path != '/wb/api_v2.php':
            return None
        action = q.get('action')
        if action is None and q.get('aid'):
            return ok(shorturl='http://www.newsapp.example/s/' + q['aid'])
        if action == 'comments':
            rows = DATA['weibo_comments'].get(q.get('sid'), []) + \
                [p for p in STATE['weibo_posts'] if p['action'] == 'comment' and p.get('sid') == q.get('sid')]
            count = int(q.get('count') or 15)
            start = (int(q.get('page') or 1) - 1) * count
            return [{k: r.get(k, '') for k in ('wbid', 'content', 'adddate', 'username', 'head_url')}
                    for r in rows[start:start + count]]
        if action == 'userinfo':
            name = DATA['weibo_users'].get(q.get('sname'))
            return dict(code='1', name=name) if name else dict(code='0', msg='no user')
        if action in ('comment', 'transmit', 'share'):
            text = q.get('comment', '')
            # Weibo's limit: 140 characters, a non-ASCII one counting 2 halves and an ASCII one 1.
            if action != 'transmit' and not text:
                return dict(code=10003, msg='内容不能为空')
            # Sharing reads 10021 for a text too long; comment and transmit read code 0 and its msg.
            if sum(2 if ord(c) > 127 else 1 for c in text) > 280:
                return dict(code=10021 if action == 'share' else 0, msg='内容超出字数限制')
            post = dict(q)
            post.update(wbid='p%d' % (len(STATE['weibo_posts']) + 1), username='我',
                        adddate=time.strftime('%a %b %d %H:%M:%S %z %Y'), head_url='', content=text)
            STATE['weibo_posts'].append(post)
            return ok('发送成功')
        return None


def main():
    if '--init' in sys.argv:
        init_certs()
        return
    init_certs()
    address = os.environ.get('STUB_BIND', '127.0.0.1')
    plain = ThreadingHTTPServer((address, 80), Handler)
    tls = ThreadingHTTPServer((address, 443), Handler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(OUT, 'weibo.crt'), os.path.join(OUT, 'weibo.key'))
    tls.socket = ctx.wrap_socket(tls.socket, server_side=True)
    threading.Thread(target=tls.serve_forever, daemon=True).start()
    print('stand-in server on %s:80 and :443' % address, flush=True)
    plain.serve_forever()


if __name__ == '__main__':
    main()
