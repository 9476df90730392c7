// Stand-in for the Umeng update SDK's reply (com.umeng.update.UpdateResponse). No update service
// exists here, so a reply never describes a new version.
package com.umeng.update;

public class UpdateResponse {
}
