#!/usr/bin/env bash
# Starts the app: the backend stand-in (stubs/backend) with a data file on 127.0.0.1:8090, then the
# app from its launcher activity under Robolectric (AppStart). Usage: bash build/start.sh [data.json]
set -euo pipefail
cd "$(dirname "$0")/.."
data=${1:-stubs/backend/sample.json}
jar=$HOME/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar
[[ -f $jar ]] || mvn -q -B dependency:get -Dartifact=com.alibaba:fastjson:1.2.83
java -cp "$jar" stubs/backend/Backend.java "$data" &
backend=$!
trap 'kill $backend' EXIT
for _ in $(seq 100); do (: </dev/tcp/127.0.0.1/8090) 2>/dev/null && break; sleep 0.2; done
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
