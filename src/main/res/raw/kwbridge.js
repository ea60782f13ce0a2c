(function() {})();
