// The page side of the app's bridge, installed into the portal's pages by MainActivity.
// window.Rework.config holds what the app put in place of the marker below (null when none was put there).
// window.Rework.postMessage(message) sends a JSON message to the app's ReworkApp object.
// Replies and the app's own messages reach the page as 'rework:native' events, whose detail is the message.
(function () {
  'use strict';
  if (window.Rework) {
    return;
  }
  var config = /*@CONFIG@*/null;

  window.__reworkReceive = function (json) {
    window.dispatchEvent(new CustomEvent('rework:native', {detail: JSON.parse(json)}));
  };

  window.Rework = {
    config: config,
    postMessage: function (message) {
      if (!window.ReworkApp) {
        return false;
      }
      window.ReworkApp.postMessage(typeof message === 'string' ? message : JSON.stringify(message), window === window.top);
      return true;
    }
  };
})();
