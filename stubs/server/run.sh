#!/bin/sh
# Builds (if needed) and starts the replacement backend (default 127.0.0.1:8089) and the sensor-node stand-in (127.0.0.1:8090).
# Extra arguments go to the server, e.g. ./run.sh --port 8089 --node-port 8090 --data /tmp/stub-data --reset
D=$(cd "$(dirname "$0")" && pwd)
JAR="$D/target/stub-server.jar"
if [ ! -f "$JAR" ] || [ -n "$(find "$D/src/main" "$D/pom.xml" -newer "$JAR" 2>/dev/null | head -1)" ]; then
  mvn -q -f "$D/pom.xml" -DskipTests package || exit 1
fi
exec java -jar "$JAR" --port 8089 --node-port 8090 --seed "$D/seed" --data "$D/data" "$@"
