#!/usr/bin/env python3
"""Stand-in for the app's backend (every http://<host>:8081/common/ URL of the code), which can't be
had here: a small working server on 127.0.0.1:8081 that serves the endpoints the app calls from a
JSON data file and keeps what the app changes in memory. JSON keys are the app's model field names.

Usage: python3 stubs/api_server.py [data.json]   (default: stubs/data.json beside this file)
"""
import copy
import email.parser
import email.policy
import json
import math
import mimetypes
import os
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HOST, PORT, PREFIX = "127.0.0.1", 8081, "/common/"


class NotFound(Exception):
    pass


class BadRequest(Exception):
    pass


class Backend:
    """The data and the rules; each handler takes the query (or form) as a dict of strings."""

    def __init__(self, data):
        self.data = copy.deepcopy(data)
        self.files = {}

    @staticmethod
    def page(items, page_no, page_size):
        page_no, page_size = int(page_no), int(page_size)
        if page_no < 0 or page_size <= 0:
            raise BadRequest("page %d of size %d" % (page_no, page_size))
        return {"status": "success", "data": items[page_no * page_size:(page_no + 1) * page_size],
                "totalCount": len(items), "totalPages": math.ceil(len(items) / page_size)}

    def find(self, kind, key, value):
        for item in self.data[kind]:
            if str(item[key]) == str(value):
                return item
        raise NotFound("no %s with %s %s" % (kind, key, value))

    def login(self, q):
        for consultant in self.data["consultants"]:
            if consultant["email"] == q.get("email") and consultant["password"] == q.get("password"):
                consultant["gcmId"] = q.get("gcmId")
                return {"status": "success", "data": {key: consultant[key] for key in ("id", "firstname", "email", "gcmId")}}
        return {"status": "failure", "reason": "Invalid email or password"}

    def chat_orders(self, q):
        orders = [{key: value for key, value in order.items() if key not in ("messages", "consultantId")}
                  for order in self.data["chatOrders"] if str(order["consultantId"]) == q["consultantId"]]
        return self.page(orders, q["pageno"], q["pagesize"])

    def calls(self, q):
        calls = [{key: value for key, value in call.items() if key != "consultantId"}
                 for call in self.data["calls"] if str(call["consultantId"]) == q["consultantId"]]
        return self.page(calls, q["pageNo"], q["pageSize"])

    def change_order(self, q, allowed, status):
        order = self.find("chatOrders", "chatOrderId", q["chatOrderId"])
        if order["status"] not in allowed:
            raise BadRequest("order %s is %s" % (order["chatOrderId"], order["status"]))
        order["status"] = status
        return {"status": "success"}

    def chat_history(self, q):
        messages = self.find("chatOrders", "chatOrderId", q["chatOrderId"])["messages"]
        answer = self.page(messages, q["pageno"], q["pagesize"])
        return {"status": "success", "data": answer["data"], "totalElements": len(messages)}

    def send_message(self, q):
        order = self.find("chatOrders", "chatOrderId", q["chatOrderId"])
        order["messages"].append({"message": q["message"], "consultant": q["isConsultant"] == "true", "type": q["type"],
                                  "fromId": q["fromId"], "toId": q["toId"]})
        return {"status": "success"}

    def upload(self, q, content, host):
        if content is None:
            raise BadRequest("no image part")
        name = "%s.%s" % (uuid.uuid4().hex, q["extension"])
        self.files[name] = content
        return {"status": "success", "data": {"file_url": "http://%s%sfiles/%s" % (host, PREFIX, name)}}

    def orders_of_service(self, q):
        kind, answer = {"1": ("questions", "askQuestionAnswers"), "2": ("reports", "reportAnswer")}.get(q["serviceId"], (None, None))
        if kind is None:
            raise BadRequest("no service %s" % q["serviceId"])
        items = [{key: value for key, value in item.items() if key != "consultantId"} for item in self.data[kind]
                 if str(item["consultantId"]) == q["consultantId"]
                 and (q["isArchive"] == "1" if item.get(answer) else q["ispendingOrder"] == "1")]
        return self.page(items, q["pageNo"], q["pageSize"])

    def details(self, kind, item_id):
        item = dict(self.find(kind, "id", item_id))
        item["consultantName"] = self.find("consultants", "id", item.pop("consultantId"))["firstname"]
        if "creationTime" in item:
            item["creationtime"] = item.pop("creationTime")
        return {"status": "success", "data": item}

    def answer_question(self, q):
        question = self.find("questions", "id", q["questionId"])
        question["askQuestionAnswers"] = {"answer": q["answer"], "userId": int(q["userId"]),
                                          "answeredByAstrologer": q["answeredByAstrologer"] == "true"}
        return {"status": "success"}

    def answer_report(self, q):
        self.find("reports", "id", q["reportId"])["reportAnswer"] = {"answer": q["astrologerAnswer"]}
        return {"status": "success"}


class Handler(BaseHTTPRequestHandler):
    backend = None

    GET = {
        "chat/order/get-list": lambda b, q: b.chat_orders(q),
        "chat/message/get-chat-history": lambda b, q: b.chat_history(q),
        "calling/order/get": lambda b, q: b.calls(q),
        "get/order/for/consultant": lambda b, q: b.orders_of_service(q),
        "api/v1/ask/question/get": lambda b, q: b.details("questions", q["qid"]),
        "report": lambda b, q: b.details("reports", q["reportId"]),
    }
    POST = {
        "login/consultant": lambda b, q: b.login(q),
        "chat/order/accept/byConsultant": lambda b, q: b.change_order(q, ("ASK",), "INPROGRESS"),
        "chat/order/canceled/byConsultant": lambda b, q: b.change_order(q, ("ASK", "INPROGRESS"), "CANCELLED"),
        "chat/message/send-message": lambda b, q: b.send_message(q),
        "api/v1/ask/question/answer": lambda b, q: b.answer_question(q),
        "report_answer": lambda b, q: b.answer_report(q),
    }

    def do_GET(self):
        path, query = self.route()
        if path.startswith("files/") and path[len("files/"):] in self.backend.files:
            content = self.backend.files[path[len("files/"):]]
            self.reply(200, content, mimetypes.guess_type(path)[0] or "application/octet-stream")
        else:
            self.answer(self.GET.get(path), query)

    def do_POST(self):
        path, query = self.route()
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        content_type = self.headers.get("Content-Type", "")
        if path == "image/upload":
            image = self.part(body, content_type, "image")
            self.answer(lambda b, q: b.upload(q, image, self.headers["Host"]), query)
            return
        if content_type.startswith("application/x-www-form-urlencoded"):
            query.update({key: values[0] for key, values in parse_qs(body.decode(), keep_blank_values=True).items()})
        self.answer(self.POST.get(path), query)

    @staticmethod
    def part(body, content_type, name):
        """The bytes of the named part of a multipart/form-data body, or None."""
        message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b"Content-Type: " + content_type.encode() + b"\r\n\r\n" + body)
        for part in message.iter_parts() if message.is_multipart() else []:
            if part.get_param("name", header="content-disposition") == name:
                return part.get_payload(decode=True)
        return None

    def route(self):
        url = urlsplit(self.path)
        path = url.path[len(PREFIX):] if url.path.startswith(PREFIX) else None
        return path, {key: values[0] for key, values in parse_qs(url.query, keep_blank_values=True).items()}

    def answer(self, handler, query):
        try:
            if handler is None:
                raise NotFound("no endpoint %s" % self.path)
            code, result = 200, handler(self.backend, query)
        except NotFound as e:
            code, result = 404, {"status": "failure", "reason": str(e)}
        except (BadRequest, KeyError, ValueError) as e:
            code, result = 400, {"status": "failure", "reason": "bad request: %s" % e}
        self.reply(code, json.dumps(result).encode(), "application/json")

    def reply(self, code, content, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(content)))
        self.end_headers()
        self.wfile.write(content)


def main():
    path = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")
    with open(path) as data:
        Handler.backend = Backend(json.load(data))
    server = ThreadingHTTPServer((HOST, PORT), Handler)
    print("serving %s on http://%s:%d%s" % (path, HOST, PORT, PREFIX), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
