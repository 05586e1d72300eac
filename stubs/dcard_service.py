#!/usr/bin/env python3
"""Stand-in for the DCARD web service, which can't be had here.

Each web method is a POST to /<method> with form-encoded values (as WebService sends them); the
reply is JSON. Merchants, offers, customers and orders come from seed.json beside this file.
Registered customers are kept in memory; their photos are written to the uploads folder and served
at /Icons/<file name>. Merchant images are served at /images/<file name>.

Usage: python3 stubs/dcard_service.py [port, default 8089] [uploads folder, default stubs/uploads]
"""
import base64
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'seed.json'), encoding='utf-8') as seed:
    DATA = json.load(seed)
MERCHANTS, CUSTOMERS, ORDERS = DATA['merchants'], DATA['customers'], DATA['orders']
UPLOADS = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, 'uploads'))
MERCHANT_KEYS = ('Marhantid', 'Name', 'Mobile', 'Email', 'Address', 'Category', 'Area', 'Latitude', 'Longitude')


def merchant_row(m, host):
    row = {k: m[k] for k in MERCHANT_KEYS}
    row['Image'] = 'http://%s/images/%s' % (host, m['Image'])
    row['Discount'] = str(max((int(o['Discount']) for o in m['Offers']), default=0))
    return row


def merchants(host, category=None, with_offers=False):
    return {'Response': [merchant_row(m, host) for m in MERCHANTS
                         if (category is None or m['Category'].lower() == category.lower())
                         and (m['Offers'] or not with_offers)]}


def find_merchant(key, value):
    return next((m for m in MERCHANTS if m[key] == value), None)


def offer_discounts(p, host):
    m = find_merchant('Marhantid', p('Id'))
    return {'Response': [dict(o) for o in m['Offers']] if m else []}


def merchant_discounts(p, host):
    m = find_merchant('Mobile', p('Id'))
    if m is None:
        return {'Response': [], 'Responseslider': []}
    return {'Response': [{k: o[k] for k in ('From', 'To', 'Discount', 'Validdate')} for o in m['Offers']],
            'Responseslider': [{'Image': image} for image in m['Slider']]}


def login(p, host):
    mobile = p('Mobile')
    if find_merchant('Mobile', mobile):
        return {'result': [{'Status': 'M'}]}
    return {'result': [{'Status': c['Status']} for c in CUSTOMERS if c['Mobile'] == mobile]}


def register(p, host):
    mobile, name = p('Mobile'), p('Name')
    if not mobile or not name:
        return {'result': [{'Verify': '0'}]}
    customer = {'Mobile': mobile, 'Name': name, 'Address': p('Address'), 'Aadhar': p('Aadhar'), 'Status': 'A'}
    if p('Image'):
        photo = base64.b64decode(json.loads(p('Image'))[0]['SID'])
        customer['Photo'] = os.path.basename(p('Filename'))
        os.makedirs(UPLOADS, exist_ok=True)
        with open(os.path.join(UPLOADS, customer['Photo']), 'wb') as out:
            out.write(photo)
    CUSTOMERS[:] = [c for c in CUSTOMERS if c['Mobile'] != mobile] + [customer]
    return {'result': [{'Verify': '1'}]}


METHODS = {
    'InsertUserRegistration': register,
    'Userlogin': login,
    'Viewmerchant': lambda p, host: merchants(host),
    'Filtermarchent': lambda p, host: merchants(host, p('Category')),
    'Viewoffer': lambda p, host: merchants(host, with_offers=True),
    'Filteroffer': lambda p, host: merchants(host, p('Category'), True),
    'Getofferdiscount': offer_discounts,
    'Getmerchantdiscount': merchant_discounts,
    'Customerorder': lambda p, host: {'Response': [o for o in ORDERS if o['Mobile'] == p('Mobile')]},
}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, kind):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        method = METHODS.get(self.path.strip('/'))
        if method is None:
            return self.reply(404, b'', 'text/plain')
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))
        answer = method(lambda key: form.get(key, [''])[0], self.headers.get('Host'))
        self.reply(200, json.dumps(answer).encode('utf-8'), 'application/json')

    def do_GET(self):
        folder, _, name = self.path.strip('/').partition('/')
        path = os.path.join({'images': os.path.join(HERE, 'images'), 'Icons': UPLOADS}.get(folder, '/nonexistent'),
                            os.path.basename(name))
        if not os.path.isfile(path):
            return self.reply(404, b'', 'text/plain')
        with open(path, 'rb') as f:
            self.reply(200, f.read(), 'image/jpeg' if folder == 'Icons' else 'image/png')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print('DCARD stand-in service on http://127.0.0.1:%d/' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
