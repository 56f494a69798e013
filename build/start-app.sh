#!/usr/bin/env bash
# The start: runs the stand-in backend (stubs/server) on the given port (default: a free one),
# starts the app in Robolectric against it (StartApp) and writes target/start/screen.png and
# target/start/screen.txt. Usage: build/start-app.sh [port]
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/start
log=target/start/server.log
mvn -B -q -f stubs/server/pom.xml compile exec:java -Dexec.args="${1:-0}" > "$log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 300); do
  port=$(sed -n 's|.*Stub backend on http://127.0.0.1:\([0-9]*\)/api/.*|\1|p' "$log")
  [ -n "$port" ] && break
  kill -0 $server 2>/dev/null || { cat "$log"; exit 1; }
  sleep 0.5
done
[ -n "$port" ] || { echo "stub server did not start" >&2; exit 1; }
mvn -B -q test -Dtest=StartApp -Doblania18.baseUri="http://127.0.0.1:$port/api/"
echo "Wrote target/start/screen.png and target/start/screen.txt (backend log: $log)"
